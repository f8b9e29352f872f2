/*
 * Encodes an outgoing chat message as the request header followed by a body. The body is seqNo,
 * fromId, toId, createTime, the type byte, msgLen, the message bytes and attach. The packet is
 * flagged as needing a response.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Packet;

/**
 * Sends a chat message (3,1); the server acks it with 3,2.
 *
 * @see ChatMessageRequest
 */
public class ChatMessagePacket extends Packet {

    public ChatMessagePacket(ChatMessage message) {
        request = new ChatMessageRequest(message);
        setNeedResponse(true);
    }

    @Override
    public DataBuffer encode() {
        DataBuffer header = request.getHeader().encode();
        ChatMessage message = ((ChatMessageRequest) request).message;
        DataBuffer body = new DataBuffer();
        body.writeInt(message.seqNo);
        body.writeString(message.fromId);
        body.writeString(message.toId);
        body.writeInt(message.createTime);
        body.writeByte(message.type);
        body.writeInt(message.msgLen);
        // The bytes are written only when msgLen is positive, so a zero length writes no payload
        // and msgData may then be null. Otherwise the reader needs msgLen to equal msgData.length
        // to find attach.
        if (message.msgLen > 0) {
            body.writeBytes(message.msgData);
        }
        body.writeString(message.attach);

        // The buffer is sized exactly to header plus body, so the two copies fill it with nothing
        // left over.
        DataBuffer buffer = new DataBuffer(header.size() + body.size());
        buffer.writeBuffer(header);
        buffer.writeBuffer(body);
        return buffer;
    }
}
