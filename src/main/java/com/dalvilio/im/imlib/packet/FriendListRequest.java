/*
 * Request for the friend list; no body follows the header, so its length is just 12.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class FriendListRequest extends Request {

    public FriendListRequest() {
        super();

        Header header = new DefaultHeader(2, 14);
        header.setLength(12);
        setHeader(header);
    }
}
