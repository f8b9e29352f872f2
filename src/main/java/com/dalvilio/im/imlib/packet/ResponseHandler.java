package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Packet;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.az;

/**
 * Encodes the packet carried by the event and passes the encoded buffer on.
 */
public class ResponseHandler extends az {

    @Override
    public void a(ChannelHandlerContext ctx, MessageEvent e) {
        Packet packet = (Packet) e.c();
        DataBuffer buffer = null;

        try {
            buffer = packet.encode();
        } catch (Exception ex) {
            Logger.getLogger(ResponseHandler.class).error("packet#got exception:%s",
                    ex.getMessage() == null ? "" : ex.getMessage());
        }

        if (buffer != null) {
            Channels.a(ctx, e.b(), buffer.getChannelBuffer());
        }
    }
}
