/*
 * Reply to a group member change; decodeResponse fills in its result field by field.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Response;

public class ChangeGroupMemberResponse extends Response {

    public ChangeGroupMemberResult result = new ChangeGroupMemberResult();

}
