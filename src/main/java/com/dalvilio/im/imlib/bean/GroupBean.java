package com.dalvilio.im.imlib.bean;

/**
 * A group session, whose getType matches the 1 PacketDispatcher gives groups.
 */
public class GroupBean {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    /** the session type of a group */
    public int getType() {
        return 1;
    }
}
