/*
 * Request made of a header only: version 1, service 7, command 1, a new sequence number from
 * SerialGenerator, and a length of 12 (4 + 4 + 4).
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;
import com.dalvilio.im.util2.SerialGenerator;

public class HeartbeatRequest extends Request {

    public HeartbeatRequest() {
        Header header = new Header();

        header.setVersion((short) 1);
        header.setServiceId(7);
        header.setCommandId(1);
        header.setSeqNo(SerialGenerator.getInstance().nextValue());
        header.setLength(4 + 4 + 4);

        setHeader(header);
    }
}
