package com.dalvilio.im.imlib;

import com.dalvilio.im.entity.ConversationEntity;
import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.imlib.packet.ChatMessagePacket;
import com.dalvilio.im.imlib.packet.ContactEntry;
import com.dalvilio.im.messaging.MessageDispatcher;
import com.dalvilio.im.util2.SerialGenerator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The recent conversations, and the chat messages sent: kept until the server acks them, then saved.
 */
public class MessageManager {

    private static final MessageManager instance = new MessageManager();

    private final List<ConversationEntity> conversations = new ArrayList<ConversationEntity>();
    private final Map<Integer, MessageInfo> unacked = new ConcurrentHashMap<Integer, MessageInfo>();

    public static MessageManager getInstance() {
        return instance;
    }

    /** Newest first. */
    public synchronized List<ConversationEntity> getConversations() {
        return new ArrayList<ConversationEntity>(conversations);
    }

    public synchronized void removeConversation(ConversationEntity conversation) {
        conversations.remove(conversation);
    }

    /** Sets the conversation's last message and moves it to the top. */
    public synchronized void updateLastMessage(String peerId, String text) {
        ConversationEntity conversation = null;
        for (ConversationEntity c : conversations) {
            if (c.peerId.equals(peerId)) {
                conversation = c;
            }
        }
        if (conversation == null) {
            conversation = new ConversationEntity();
            conversation.peerId = peerId;
        }
        conversations.remove(conversation);
        conversation.lastMessage = text;
        conversation.time = (int) (System.currentTimeMillis() / 1000);
        conversations.add(0, conversation);
    }

    /** The same, for a message of a user (0) or group (1) session. */
    public synchronized void updateLastMessage(String peerId, int sessionType, String text) {
        updateLastMessage(peerId, text);
        conversations.get(0).sessionType = sessionType;
    }

    /** The recent contacts of the 2,3 reply, newest first. */
    synchronized void onRecentContacts(List<ContactEntry> contacts) {
        conversations.clear();
        for (ContactEntry entry : contacts) {
            ConversationEntity conversation = new ConversationEntity();
            conversation.peerId = entry.id;
            conversation.lastMessage = entry.lastContent;
            conversation.time = entry.userUpdated;
            conversations.add(conversation);
        }
    }

    /** Sends a text message to a user or a group; it is saved once the server acks it. */
    public MessageInfo sendText(String peerId, int sessionType, String text) {
        MessageInfo message = new MessageInfo();
        message.fromId = IMConnectionManager.getInstance().getLoginId();
        message.talkerId = message.fromId;
        message.toId = peerId;
        message.sessionId = peerId;
        message.sessionType = sessionType;
        message.createTime = (int) (System.currentTimeMillis() / 1000);
        message.type = 1;
        message.msgData = text.getBytes(StandardCharsets.UTF_8);
        message.msgLen = message.msgData.length;
        message.seqNo = SerialGenerator.getInstance().nextValue();
        message.setIsSend(true);
        unacked.put(message.seqNo, message);
        IMConnectionManager.getInstance().sendPacket(new ChatMessagePacket(message));
        return message;
    }

    /** The server's 3,2 ack of a message sent. */
    void onMessageAck(int seqNo) {
        MessageInfo message = unacked.remove(seqNo);
        if (message != null) {
            MessageDispatcher.getInstance().enqueue(message);
        }
    }
}
