/*
 * Request for the contact list; it carries no body, so its header length is only 12.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class ContactListRequest extends Request {

    public ContactListRequest() {
        super();

        Header header = new DefaultHeader(2, 1);
        header.setLength(12);
        setHeader(header);
    }
}
