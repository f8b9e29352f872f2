package com.dalvilio.im.imlib.packet;

public class ChatMessageInfo {

    public String fromId;
    public String toId;
    public int seqNo;
    public int createTime;
    public String attach;
}
