package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class ChatMessageHeader extends Request {

    public ChatMessageInfo info;

    public ChatMessageHeader(ChatMessageInfo _info) {
        info = _info;
        Header header = new DefaultHeader(1, 3);

        int dataBytPacketLen = AckPacket.getStringLength(info.fromId)
                + AckPacket.getStringLength(info.toId) + AckPacket.getIntLength(info.seqNo) + AckPacket.getIntLength(info.createTime)
                + AckPacket.getStringLength(info.attach);

        //header
        int headerBytePacketLen =
                4 + 4 + 4;

        int packetLen = headerBytePacketLen + dataBytPacketLen;
        header.setLength(packetLen);

        setHeader(header);
    }
}
