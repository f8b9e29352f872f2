/*
 * Holds the user whose offline messages are requested. The header length is that id's toBytes
 * length plus 4 plus 12, so a 5-byte id gives 21.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class OfflineMessageRequest extends Request {

    public String userId;

    public OfflineMessageRequest(String userId) {
        super();
        this.userId = userId;

        Header header = new DefaultHeader(3, 9);
        header.setLength(OfflineMessagePacket.toBytes(userId).length + 4 + 12
        );
        setHeader(header);
    }
}
