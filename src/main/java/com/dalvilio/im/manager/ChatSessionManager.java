/*
 * Single shared instance. Saving a message hands it to MessageRelateManager under the login id,
 * then updates the session's last-message preview.
 */
package com.dalvilio.im.manager;

import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.MessageManager;
import com.dalvilio.im.msgrelate.MessageRelateManager;

import java.nio.charset.StandardCharsets;

/**
 * Saves the messages sent and received, and keeps the conversation list up to date.
 */
public class ChatSessionManager {

    private static final ChatSessionManager instance = new ChatSessionManager();

    public static ChatSessionManager getInstance() {
        return instance;
    }

    public void saveMessage(MessageInfo message) {
        MessageRelateManager.getInstance().sendMessage(IMConnectionManager.getInstance().getLoginId(), message);
        // A null payload gives an empty preview. Otherwise the bytes are decoded as UTF-8.
        String text = message.msgData == null ? "" : new String(message.msgData, StandardCharsets.UTF_8);
        MessageManager.getInstance().updateLastMessage(message.sessionId, message.sessionType, text);
    }
}
