/*
 * Wraps a ChatMessage and sets a header whose length is the sum of the message's encoded parts,
 * plus 12.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class ChatMessageRequest extends Request {

    ChatMessage message;

    public ChatMessageRequest(ChatMessage message) {
        this.message = message;

        Header header = new DefaultHeader(3, 1);
        // For example, with a 3-byte fromId and a 3-byte toId, msgLen 5 and an attach of 0 bytes,
        // this sums to 7+4+7+4+1+5+4+0+4+12 = 48.
        header.setLength(
                MessagePacket.toBytes(message.fromId).length + 4
                        + 4
                        + (MessagePacket.toBytes(message.toId).length + 4)
                        + 4
                        + 1
                        + message.msgLen
                        + 4
                        + MessagePacket.toBytes(message.attach).length
                        + 4
                        + 12
        );
        setHeader(header);
    }
}
