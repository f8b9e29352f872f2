/*
 * Serializable record of one chat message. ChatMessagePacket writes only its wire fields, and
 * PacketDispatcher fills in sessionId and sessionType locally.
 */
package com.dalvilio.im.imlib.packet;

public class ChatMessage implements java.io.Serializable {

    public int seqNo;
    public String fromId;
    public String toId;
    public String talkerId;
    public int createTime;
    public byte type;
    public int msgLen;
    public byte[] msgData;
    public String attach;
    public String sessionId;
    public boolean multiLoginSelfMsg;
    public String msgId;
    public int sessionType;
}
