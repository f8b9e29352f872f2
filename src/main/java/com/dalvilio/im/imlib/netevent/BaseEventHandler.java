package com.dalvilio.im.imlib.netevent;

import com.dalvilio.im.log.Logger;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

/**
 * The hooks of one IM connection: channelOpened once connected, onConnectFailed when the connection could not be made.
 */
public abstract class BaseEventHandler extends SimpleChannelHandler {

    private static final Logger logger = Logger.getLogger(BaseEventHandler.class);

    /** Once connected, a later error (say, on closing) is no failed connection attempt. */
    protected boolean connected;

    /** The connection attempt failed. */
    protected abstract void onConnectFailed();

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
        // Set before channelOpened, so an error raised from inside it is not reported as a failed
        // connection.
        connected = true;
        channelOpened(ctx, e);
    }

    /** The channel is connected and packets can be written. */
    public void channelOpened(ChannelHandlerContext ctx, ChannelStateEvent e) {
    }

    /**
     * Left empty, these two override SimpleChannelHandler's defaults, so the events go no further
     * upstream unless a subclass passes them on.
     */
    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
    }

    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        logger.error("socket#exception:%s", e.getCause());
        // Only an error before connecting counts as a failed attempt, and either way the channel
        // is closed.
        if (!connected) {
            onConnectFailed();
        }
        e.getChannel().close();
    }
}
