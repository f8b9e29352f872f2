/*
 * Acknowledgement request for a received ChatMessage. It copies the message's seqNo and fromId and
 * sets a header with service 3 and command 2.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.SimpleRequest;

public class MessageAckRequest extends SimpleRequest {

    AckBody data = new AckBody();

    public MessageAckRequest(ChatMessage message) {
        data.seqNo = message.seqNo;
        data.fromId = message.fromId;

        Header header =
                new DefaultHeader(3, 2);

        // The length is fromId's byte count plus 4 + 4 + 12. For example, a 5-byte fromId gives
        // 25.
        int packetLen =
                MessagePacket.toBytes(data.fromId).length + 4 + 4 + 12;
        header.setLength(packetLen);

        setHeader(header);
    }
}
