/*
 * Target user, message type and receiver ids sent in a group member change.
 */
package com.dalvilio.im.imlib.packet;

import java.util.List;

public class ChangeGroupMemberBody {

    public String toUserId;
    public int msgType;
    public List<String> receivers;

}
