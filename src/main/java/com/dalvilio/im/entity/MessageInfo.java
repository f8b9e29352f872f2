package com.dalvilio.im.entity;

import com.dalvilio.im.imlib.packet.ChatMessage;

public class MessageInfo extends ChatMessage {

    private boolean isSend;
    private int relateId;
    private String url;
    private String savePath;
    private int msgLoadState;

    public MessageInfo() {
    }

    /** A received message. */
    public MessageInfo(ChatMessage message) {
        seqNo = message.seqNo;
        fromId = message.fromId;
        toId = message.toId;
        talkerId = message.talkerId;
        createTime = message.createTime;
        type = message.type;
        msgLen = message.msgLen;
        msgData = message.msgData;
        attach = message.attach;
        sessionId = message.sessionId;
        multiLoginSelfMsg = message.multiLoginSelfMsg;
        msgId = message.msgId;
        sessionType = message.sessionType;
    }

    public Boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getMsgFromUserId() {
        return fromId;
    }

    public String getTargetId() {
        return toId;
    }

    public int getRelateId() {
        return relateId;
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
