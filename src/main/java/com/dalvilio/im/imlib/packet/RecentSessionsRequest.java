/*
 * Request for recent sessions; with no body, its header length is just 12, as for the other
 * body-less requests here.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class RecentSessionsRequest extends Request {

    public RecentSessionsRequest() {
        super();

        Header header = new DefaultHeader(3, 7);
        header.setLength(12);
        setHeader(header);
    }
}
