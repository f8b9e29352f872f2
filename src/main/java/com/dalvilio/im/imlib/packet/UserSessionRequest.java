/*
 * Holds the user id for a session request. The header length is the id's toBytes length plus 4
 * plus 12, so an 8-byte id gives 24.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class UserSessionRequest extends Request {

    public String userId;

    public UserSessionRequest(String userId) {
        super();
        this.userId = userId;

        Header header = new DefaultHeader(3, 3);
        header.setLength(UserSessionPacket.toBytes(userId).length + 4 + 12
        );
        setHeader(header);
    }
}
