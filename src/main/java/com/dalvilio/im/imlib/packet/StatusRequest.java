/*
 * Wraps a StatusBody in a request whose header length is a fixed 12, so the body adds nothing to
 * it.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class StatusRequest extends Request {
    public StatusBody body;

    public StatusRequest(StatusBody body) {
        this.body = body;

        Header header = new DefaultHeader(1, 1);
        header.setLength(12);
        setHeader(header);
    }
}
