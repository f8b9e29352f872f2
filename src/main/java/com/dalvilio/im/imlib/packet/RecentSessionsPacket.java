/*
 * Requests the recent session list and parses the reply into RecentSessionIds. encode sends the
 * header alone, since the request has no body. decodeRecent reads the reply header and a count,
 * then an id and an unread count for each session. Only the ids are kept; the counts are just
 * logged. response is set once the loop finishes.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;

public class RecentSessionsPacket extends Packet {

    private Logger log = Logger.getLogger(RecentSessionsPacket.class);

    public RecentSessionsPacket() {
        request = new RecentSessionsRequest();

        setNeedResponse(true);
    }

    @Override
    public DataBuffer encode() {
        DataBuffer header = this.request.getHeader().encode();
        DataBuffer data = new DataBuffer();

        RecentSessionsRequest request = (RecentSessionsRequest) this.request;
        DataBuffer body = null;
        if (request == null) {
            body = null;
        } else {

            // data is empty, so packetLen is just the header size.
            int headerLen = header.size();
            int dataLen = data.size();
            int packetLen = headerLen + dataLen;

            body = new DataBuffer(packetLen);
            body.writeBuffer(header);
            body.writeBuffer(data);
        }
        return body;
    }

    public void decodeRecent(DataBuffer buffer) {

        if (buffer != null) {
            try {
                RecentSessionIds body = new RecentSessionIds();
                Header header = new Header();
                header.decode(buffer);

                // Header
                body.setHeader(header);

                int cnt = buffer.readInt();

                log.debug("recent#cnt:%d", cnt);

                for (int i = 0; i < cnt;
                     i++
                        ) {
                    String id = buffer.readString();
                    // The unread count must still be read to move the buffer on to the next id,
                    // even though it is not stored.
                    int unreadMsgCnt = buffer.readInt();

                    log.debug("unread#id:%s, unreadMsgCnt:%d", id, unreadMsgCnt);

                    body.ids.add(id);
                }
                response = body;

            } catch (Exception ex) {
                log.error(ex.getMessage());
            }

        }
    }
}
