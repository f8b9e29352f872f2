package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Packet;

/** The heartbeat (7,1), sent every few minutes while logged in: a header only. */
public class HeaderPacket extends Packet {

    private Logger logger = Logger.getLogger(HeaderPacket.class);

    public HeaderPacket() {
        super();
        request = new HeartbeatRequest();

        // No reply is awaited for a heartbeat.
        this.setNeedResponse(false);

    }

    @Override
    public DataBuffer buildPacket() {
        // The whole packet is just the encoded header.
        return request.getHeader().encode();
    }
}
