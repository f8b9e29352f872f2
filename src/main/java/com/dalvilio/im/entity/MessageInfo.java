/*
 * A chat message with the client-side fields a ChatMessage lacks: direction, image URL, local file
 * and load state. An image's path and URL are mirrored into attach as JSON by setImage, and both
 * setSavePath and the received-message constructor go through it. Messages sent are filled in by
 * MessageManager, and received ones are copied from the packet.
 */
package com.dalvilio.im.entity;

import com.dalvilio.im.imlib.packet.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class MessageInfo extends ChatMessage {

    /** ChatMessage.type: a text, a voice clip (the audio bytes), an image (the text of its URL). */
    public static final byte TYPE_TEXT = 1, TYPE_VOICE = 2, TYPE_IMAGE = 3;

    private boolean isSend;
    private int relateId;
    private String url;
    private String savePath;
    private int msgLoadState;

    public MessageInfo() {
    }

    /** A received message. */
    public MessageInfo(ChatMessage message) {
        // Copies every field of the received packet; the payload array is shared, not cloned.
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
        // For an image, the payload bytes are the URL in UTF-8. No local file is known yet, so the
        // path is written as an empty string.
        if (type == TYPE_IMAGE) {
            setImage(null, new String(msgData, StandardCharsets.UTF_8));
        }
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

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        // Keeps the current URL and rebuilds attach. For example, with a URL already set, the path
        // "/sdcard/a.jpg" gives {"path":"/sdcard/a.jpg","url":<that URL>}.
        setImage(savePath, url);
    }

    /** An image's local file and URL, also kept in the attach as {"path","url"} (PicInfo reads it back). */
    public void setImage(String savePath, String url) {
        this.savePath = savePath;
        this.url = url;
        try {
            // Nulls become empty strings, so both keys are always present for the reader.
            attach = new JSONObject().put("path", savePath == null ? "" : savePath).put("url", url == null ? "" : url)
                    .toString();
        } catch (JSONException e) {
            attach = "";
        }
    }

    public void setMsgLoadState(int msgLoadState) {
        this.msgLoadState = msgLoadState;
    }
}
