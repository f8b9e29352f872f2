package com.dalvilio.im.imlib.packet;

/** The login's fields, in their order: the user name, the password, the online status, the client type, the version. */
public class LoginInfo {

    public String fromId;
    public String toId;
    public int seqNo;
    public int createTime;
    public String attach;
}
