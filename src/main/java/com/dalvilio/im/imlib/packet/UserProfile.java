/*
 * Sequence number, sender and recipient ids, and a short flag from a user info reply.
 */
package com.dalvilio.im.imlib.packet;

public class UserProfile {
    public int seqNo;
    public String fromId;
    public String toId;
    public short flag;
}
