/*
 * Bridges Netty events on the server connection to the IMConnectionManager singleton. Opening,
 * closing and a failed connect each call the matching server callback, after the base handler's
 * own handling. Each received message goes to PacketDispatcher.
 */
package com.dalvilio.im.imlib.netevent;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.PacketDispatcher;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.ChannelStateEvent;

public class ServerEventHandler extends BaseEventHandler {

    @Override
    protected void onConnectFailed() {
        IMConnectionManager.getInstance().onServerConnectFailed();
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        // The base handling runs first. The message is then cast to ChannelBuffer, so a pipeline
        // that delivered any other type would throw ClassCastException here.
        super.messageReceived(ctx, e);
        //转发消息
        PacketDispatcher.dispatch((org.jboss.netty.buffer.ChannelBuffer) e.getMessage());

    }

    @Override
    public void channelOpened(ChannelHandlerContext ctx, ChannelStateEvent e) {
        super.channelOpened(ctx, e);
        IMConnectionManager.getInstance().onServerChannelOpened();
    }

    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
        super.channelClosed(ctx, e);
        IMConnectionManager.getInstance().onServerChannelClosed();
    }
}
