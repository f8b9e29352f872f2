/*
 * Pairs a user id with that user's unread message count.
 */
package com.dalvilio.im.imlib.packet;

public class UnreadCount {
    public String userId;
    public int count;

}
