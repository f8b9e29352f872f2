package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Packet;
import com.dalvilio.im.net.base.Request;

public class HeaderPacket extends Packet {

    private Logger logger = Logger.getLogger(HeaderPacket.class);

    public HeaderPacket() {
        super();
        Request connectHeader = new LoginPacketHeader();
        request = connectHeader;

        this.setNeedResponse(false);

    }

    @Override
    public DataBuffer buildPacket() {
        DataBuffer ret = request.getHeader().encode();
        return ret;
    }
}
