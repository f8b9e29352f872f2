/*
 * Builds acknowledgements for chat messages and decodes incoming ones. Built from a ChatMessage,
 * it wraps a MessageAckRequest, and buildPacket writes that request's header, then the message's
 * seqNo and fromId. Built empty, it is used for decoding: decode reads a header and the message
 * fields in wire order into a ChatPacketPayload and stores that as the response.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;

import java.io.ByteArrayOutputStream;

public class ChatPacket extends Packet {

    private Logger logger = Logger.getLogger(ChatPacket.class);

    public ChatPacket() {
        super();
        this.setNeedResponse(true);
    }

    public ChatPacket(ChatMessage message) {
        request = new MessageAckRequest(message);
        this.setNeedResponse(true);
    }

    @Override
    public DataBuffer buildPacket() {
        DataBuffer contentPacket = null;
        // The header bytes come first and the body is appended after them, into a buffer sized to
        // their combined length.
        DataBuffer headerPacket = request.getHeader().encode();

        MessageAckRequest ackBody = (MessageAckRequest) request;

        if (null != ackBody) {
            DataBuffer dataPacket = new DataBuffer();

            dataPacket.writeInt(ackBody.data.seqNo);
            dataPacket.writeString(ackBody.data.fromId);

            int len = headerPacket.getLength();
            len += dataPacket.getLength();

            contentPacket = new DataBuffer(len);
            contentPacket.writeDataBuffer(headerPacket);
            contentPacket.writeDataBuffer(dataPacket);
        }

        return contentPacket;
    }

    public void decode(DataBuffer buffer) {
        if (null != buffer) {
            try {
                ChatPacketPayload payload = new ChatPacketPayload();

                Header header = new Header();
                header.decode(buffer);

                payload.setHeader(header);

                logger.debug("chat#recv message header:%s, actually len:%d", header, buffer.getBuffer().capacity());

                ChatMessage message = payload.message;

                // Fields must be read in the exact order the sender wrote them: seqNo, fromId,
                // toId, createTime, one type byte, msgLen, msgLen bytes of data, then attach.
                message.seqNo = buffer.readInt();

                message.fromId = buffer.readString();
                message.toId = buffer.readString();
                message.talkerId = message.fromId;
                // a message sent by this same account from another login
                if(message.fromId.equals(IMConnectionManager.getInstance().getLoginId())){
                    logger.debug("chat#recv multiLoginSelfMsg");
                    message.multiLoginSelfMsg = true;
                }

                message.createTime = buffer.readInt();
                message.type = buffer.readByte();
                message.msgLen = buffer.readInt();

                // When msgLen is zero or less, no body bytes are read and msgData keeps its
                // default, so attach is read straight after msgLen.
                if (message.msgLen > 0) {
                    message.msgData = readByteArray(buffer, message.msgLen);
                }

                message.attach = buffer.readString();

                // The response is replaced only once every field has been read. Any exception is
                // logged and leaves the previous response in place.
                response = payload;
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
    }

    /**
     * Reads len bytes one at a time into a new array. A len of 3 takes exactly three bytes from
     * the buffer.
     */
    private static byte[] readByteArray(DataBuffer buffer, int len) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < len; i++) {
            out.write(buffer.readByte());
        }
        return out.toByteArray();
    }
}
