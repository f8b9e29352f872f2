package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class SendMessageRequest extends Request {

    public SendMessageBody body;

    public SendMessageRequest(SendMessageBody body) {
        this.body = body;

        Header header = new DefaultHeader(5, 14);
        header.setLength(SendMessagePacket.sizeOf(body.toUserId)
                + SendMessagePacket.sizeOf(body.msgType)
                + SendMessagePacket.sizeOf(body.receivers)
                + 12
        );
        setHeader(header);
    }
}
