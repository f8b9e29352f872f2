/*
 * Requests the friend list and parses the reply into a FriendListBody of ImFriendBean records.
 * encode sends only the header, since the request has no body. decodeFriends reads the reply
 * header and a count, then for each friend a fixed run of sixteen fields that mixes strings and
 * ints. It assigns response only once every record has been read.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;

/**
 * @see FriendListRequest
 * @see FriendListBody
 */
public class FriendListPacket extends Packet {


    private Logger log = Logger.getLogger(FriendListPacket.class);

    public FriendListPacket() {
        super();

        request = new FriendListRequest();

        setNeedResponse(true);
    }

    @Override
    public DataBuffer encode() {
        DataBuffer header = this.request.getHeader().encode();
        DataBuffer data = new DataBuffer();

        FriendListRequest request = (FriendListRequest) this.request;
        DataBuffer body = null;
        if (request == null) {
            body = null;
        } else {

            // With an empty data buffer, the packet is exactly the header bytes.
            int headerLen = header.size();
            int dataLen = data.size();
            int packetLen = headerLen + dataLen;

            body = new DataBuffer(packetLen);
            body.writeBuffer(header);
            body.writeBuffer(data);
        }
        return body;
    }

    public void decodeFriends(DataBuffer buffer) {

        if (buffer != null) {
            try {
                FriendListBody body = new FriendListBody();

                Header header = new Header();
                header.decode(buffer);

                // Header
                body.setHeader(header);

                // A count of zero or less gives an empty list. Any failed read is logged and
                // leaves response as it was.
                int cnt = buffer.readInt();

                for (int i = 0; i < cnt;
                     i++
                        ) {
                    ImFriendBean e
                            = new ImFriendBean();

                    // The order of these reads is the wire layout. Reordering, adding or dropping
                    // a read shifts every later field and every later friend.
                    e.id = buffer.readString();
                    e.name = buffer.readString();
                    e.nickName = buffer.readString();
                    e.avatar = buffer.readString();
                    e.sign = buffer.readString();
                    e.content = buffer.readString();
                    e.size = buffer.readInt();
                    e.userType = buffer.readInt();

                    e.remark = buffer.readString();
                    e.status = buffer.readInt();

                    e.imageDownloadId = buffer.readString();
                    e.thumbDownloadId = buffer.readString();
                    e.imageKey = buffer.readString();
                    e.thumbKey = buffer.readString();

                    e.groupName = buffer.readString();
                    e.groupAdminId = buffer.readInt();


                    // A record is appended only after all sixteen of its fields have been read.
                    body.friends.add(e);
                }
                response = body;

            } catch (Exception ex) {
                log.error(ex.getMessage());
            }

        }

    }
}
