/*
 * Plain holder for the five values that LoginRequest measures and LoginPacket.buildPacket writes,
 * in the order they are declared.
 */
package com.dalvilio.im.imlib.packet;

public class LoginInfo {

    public String fromId;
    public String toId;
    public int seqNo;
    public int createTime;
    public String attach;
}
