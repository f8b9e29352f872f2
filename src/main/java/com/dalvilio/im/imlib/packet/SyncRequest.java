/*
 * Body-less sync request; its header is built with a fixed length of 12.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class SyncRequest extends Request {

    public SyncRequest() {
        super();

        Header header = new DefaultHeader(5, 5);
        header.setLength(12);
        setHeader(header);
    }
}
