/*
 * Sends a UserInfoRequest. The String constructor wraps the given user id. buildPacket encodes the
 * request header followed by that id as one string, in a buffer sized to both.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Packet;

public class MessagePacket extends Packet {

    private Logger logger = Logger.getLogger(MessagePacket.class);

    public MessagePacket() {
        super();
        this.setNeedResponse(true);
    }

    public MessagePacket(String userId) {
        this.request = new UserInfoRequest(userId);

        this.setNeedResponse(true);
    }

    @Override
    public DataBuffer buildPacket() {
        DataBuffer contentPacket = null;
        DataBuffer headerPacket = this.request.getHeader().encode();

        // The request field is cast to UserInfoRequest here, so a packet holding any other request
        // type throws ClassCastException.
        UserInfoRequest request = (UserInfoRequest) this.request;

        if (null != request) {
            DataBuffer dataPacket = new DataBuffer();

            dataPacket.writeString(request.userId);

            int len = headerPacket.getLength();
            len += dataPacket.getLength();

            contentPacket = new DataBuffer(len);
            contentPacket.writeDataBuffer(headerPacket);
            contentPacket.writeDataBuffer(dataPacket);
        }

        return contentPacket;
    }
}
