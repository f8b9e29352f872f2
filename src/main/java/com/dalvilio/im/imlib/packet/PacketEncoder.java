/*
 * A Netty downstream handler that turns each outgoing Packet into bytes through its own encode
 * method.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Packet;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelDownstreamHandler;

/**
 * Encodes the packet carried by the event and passes the encoded buffer on.
 */
public class PacketEncoder extends SimpleChannelDownstreamHandler {

    @Override
    public void writeRequested(ChannelHandlerContext ctx, MessageEvent e) {
        // The cast requires that every message written through this handler is a Packet.
        Packet packet = (Packet) e.getMessage();
        DataBuffer buffer = null;

        try {
            buffer = packet.encode();
        } catch (Exception ex) {
            Logger.getLogger(PacketEncoder.class).error("packet#got exception:%s",
                    ex.getMessage() == null ? "" : ex.getMessage());
            // An encode failure marks the write's future as failed so the caller can see it.
            // buffer stays null, so nothing is written.
            e.getFuture().setFailure(ex);
        }

        // Only a non-null encoded buffer is passed downstream, and it reuses the original write
        // future.
        if (buffer != null) {
            Channels.write(ctx, e.getFuture(), buffer.getChannelBuffer());
        }
    }
}
