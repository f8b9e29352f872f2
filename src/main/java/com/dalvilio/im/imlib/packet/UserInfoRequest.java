/*
 * Requests a user's info by id. The header length is the id's toBytes length plus 4 plus 12, so a
 * 6-byte id gives 22.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class UserInfoRequest extends Request {
    public String userId;

    public UserInfoRequest(String userId) {
        super();
        this.userId = userId;

        Header header = new DefaultHeader(5, 11);
        header.setLength(MessagePacket.toBytes(userId).length + 4 + 12
        );
        setHeader(header);
    }
}
