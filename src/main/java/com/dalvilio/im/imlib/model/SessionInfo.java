/*
 * Pairs a peer id with a session type. Both are set in the constructor and have no setters, so
 * they never change afterwards.
 */
package com.dalvilio.im.imlib.model;

public class SessionInfo {

    private String peerId;
    private int sessionType;

    public SessionInfo(String peerId, int sessionType) {
        this.peerId = peerId;
        this.sessionType = sessionType;
    }

    public String getPeerId() {
        return peerId;
    }

    public int getSessionType() {
        return sessionType;
    }
}
