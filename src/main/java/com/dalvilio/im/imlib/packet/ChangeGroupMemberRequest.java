/*
 * Wraps a ChangeGroupMemberBody and gives it a header whose length is the sized target id, message
 * type and receiver list, plus 12.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class ChangeGroupMemberRequest extends Request {

    public ChangeGroupMemberBody body;

    public ChangeGroupMemberRequest(ChangeGroupMemberBody body) {
        this.body = body;

        Header header = new DefaultHeader(5, 14);
        // The body must not be null, and each sizeOf term must match what encode actually writes
        // for that field.
        header.setLength(ChangeGroupMemberPacket.sizeOf(body.toUserId)
                + ChangeGroupMemberPacket.sizeOf(body.msgType)
                + ChangeGroupMemberPacket.sizeOf(body.receivers)
                + 12
        );
        setHeader(header);
    }
}
