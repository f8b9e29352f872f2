/*
 * Builds each connection's Netty pipeline in a fixed order. Inbound bytes are cut into frames by a
 * length-field decoder before reaching the event handler, and outbound packets go through
 * PacketEncoder.
 */
package com.dalvilio.im.imlib.netevent;

import com.dalvilio.im.imlib.packet.PacketEncoder;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;

class PipelineFactory implements ChannelPipelineFactory {
    private final SimpleChannelHandler handler;
    final SocketClient owner;


    PipelineFactory(SocketClient owner, SimpleChannelHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public ChannelPipeline getPipeline() {
        ChannelPipeline pipeline = Channels.pipeline();
        // Each frame starts with a 4-byte length that counts those 4 bytes too (adjustment -4),
        // and the length is kept in the frame (strip 0). A value of 20 gives a 20-byte frame, and
        // lengths above 409600 are rejected by the decoder.
        pipeline.addLast("decoder", new LengthFieldBasedFrameDecoder(400 * 1024, 0, 4, -4, 0));
        pipeline.addLast("encoder", new PacketEncoder());
        // The same handler instance goes into every pipeline this factory returns, so any state it
        // holds is shared across connections.
        pipeline.addLast("handler", handler);
        return pipeline;
    }

}
