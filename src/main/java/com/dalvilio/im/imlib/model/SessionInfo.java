package com.dalvilio.im.imlib.model;

public class SessionInfo {

    private String peerId;
    private int sessionType;

    public String getPeerId() {
        return peerId;
    }

    public int getSessionType() {
        return sessionType;
    }
}
