/*
 * Asks for a user's offline messages and turns the reply into ChatMessage objects in an
 * OfflineMessageBody. encode writes the header, then the user id string. decodeOfflineMessages
 * skips a leading id and reads a count. For each record it reads the sender, nickname and payload
 * fields, and stores the nickname in FriendCacheManager's shared map. Every message is addressed
 * to the login id from IMConnectionManager, and the sender is used as both talker and session.
 * response is set only after all records decode.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;

/**
 * @see OfflineMessageRequest
 * @see OfflineMessageBody
 */
public class OfflineMessagePacket extends Packet {

    private Logger log = Logger.getLogger(OfflineMessagePacket.class);

    public OfflineMessagePacket() {
        super();

        setNeedResponse(true);
    }

    /**
     * Only this constructor builds the request that encode reads.
     */
    public OfflineMessagePacket(String userId) {
        request = new OfflineMessageRequest(userId);

        setNeedResponse(true);
    }

    @Override
    public DataBuffer encode() {
        DataBuffer header = this.request.getHeader().encode();
        DataBuffer body = new DataBuffer();

        OfflineMessageRequest request = (OfflineMessageRequest) this.request;
        DataBuffer buffer = null;
        if (request == null) {
            buffer = null;
        } else {

            body.writeString(request.userId);
            int headerLen = header.size();
            int bodyLen = body.size();
            int len = headerLen + bodyLen;

            buffer = new DataBuffer(len);
            buffer.writeBuffer(header);
            buffer.writeBuffer(body);

        }
        return buffer;
    }

    public void decodeOfflineMessages(DataBuffer buffer) {
        if (buffer != null) {
            try {
                OfflineMessageBody body = new OfflineMessageBody();
                Header header = new Header();
                header.decode(buffer);

                // Header
                body.setHeader(header);

                // Leading id, ignored
                buffer.readString();

                // Count
                int cnt = buffer.readInt();

                for (int i = 0; i < cnt;
                     i++
                        ) {
                    ChatMessage message = new ChatMessage();

                    String fromId = buffer.readString();
                    // The sender's id and nickname (kept for its name), then an id that is read and ignored
                    String senderId = buffer.readString();
                    // The nickname map is updated before the rest of the record is read. So a
                    // truncated reply can still leave cache entries behind even though no response
                    // is set.
                    FriendCacheManager.getInstance().getNickNames().put(senderId, buffer.readString());
                    buffer.readString();
                    int createTime = buffer.readInt();
                    byte type = buffer.readByte();

                    // A length of zero or less reads no payload and leaves msgData null, while
                    // msgLen keeps the raw value.
                    int len = buffer.readInt();

                    byte[] data = null;
                    if (len > 0) {
                        data = buffer.readBytes(len);
                    }

                    message.fromId = fromId;
                    // Every decoded message gets the current login id as its recipient, whatever
                    // userId the request carried.
                    message.toId = IMConnectionManager.getInstance().getLoginId();
                    message.talkerId = fromId;
                    message.createTime = createTime;
                    message.type = type;
                    message.msgLen = len;
                    message.msgData = data;
                    message.sessionId = fromId;

                    log.debug("unread#1");
                    log.debug("unread#got unreadmsg:%s", message);

                    body.messages.add(message);
                }

                // response is set only when the whole list decodes. On any exception nothing is
                // assigned and the error is only logged.
                this.response = body;

            } catch (Exception ex) {
                log.error(ex.getMessage());
            }
        }
    }
}
