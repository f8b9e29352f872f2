/*
 * Sends a user session request made of the header followed by the user id string. The packet is
 * marked as expecting a reply, but it does not decode that reply.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Packet;

public class UserSessionPacket extends Packet {

    private Logger log = Logger.getLogger(UserSessionPacket.class);

    public UserSessionPacket() {
        super();

        setNeedResponse(true);
    }

    /**
     * Only this constructor creates the request that encode uses.
     */
    public UserSessionPacket(String userId) {
        request = new UserSessionRequest(userId);

        setNeedResponse(true);
    }

    @Override
    public DataBuffer encode() {
        DataBuffer header = this.request.getHeader().encode();
        DataBuffer body = new DataBuffer();

        UserSessionRequest request = (UserSessionRequest) this.request;
        DataBuffer buffer = null;
        if (request == null) {
            buffer = null;
        } else {

            // This single string is what UserSessionRequest sized as its toBytes length plus 4.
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
}
