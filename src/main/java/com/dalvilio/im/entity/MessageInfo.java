package com.dalvilio.im.entity;

import com.dalvilio.im.imlib.packet.ChatMessage;

public class MessageInfo extends ChatMessage {

    private boolean isSend;
    private int relateId;
    private String url;
    private String savePath;
    private int msgLoadState;

    public Boolean getIsSend() {
        return isSend;
    }

    public String getMsgFromUserId() {
        return fromId;
    }

    public String getTargetId() {
        return toId;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public String getUrl() {
        return url;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setMsgLoadState(int msgLoadState) {
        this.msgLoadState = msgLoadState;
    }
}
