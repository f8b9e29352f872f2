package com.dalvilio.im.entity;

/** One row of the recent-conversation list. */
public class ConversationEntity {

    public String peerId;
    /**
     * 0 for a user chat, 1 for a group chat.
     */
    public int sessionType;
    public String lastMessage;
    /** unix seconds */
    public int time;
}
