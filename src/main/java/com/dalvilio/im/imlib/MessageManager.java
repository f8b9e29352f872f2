/*
 * The singleton serves two jobs. The recent-conversation list, newest first, is rebuilt from the
 * server's recent-contacts reply and reordered by updateLastMessage; each access to it is
 * synchronized on this instance. Outgoing messages are filled in by send, kept in unacked by
 * sequence number and passed to the message server, and onMessageAck hands the acked one to
 * MessageDispatcher. Images are uploaded first, one at a time, each upload's callback starting the
 * next.
 */
package com.dalvilio.im.imlib;

import com.dalvilio.im.entity.ConversationEntity;
import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.imlib.packet.ChatMessagePacket;
import com.dalvilio.im.imlib.packet.ContactEntry;
import com.dalvilio.im.messaging.MessageDispatcher;
import com.dalvilio.im.util2.SerialGenerator;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.FileNotFoundException;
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
    /**
     * Keyed by each message's seqNo from SerialGenerator; an entry leaves only when the matching
     * ack arrives.
     */
    private final Map<Integer, MessageInfo> unacked = new ConcurrentHashMap<Integer, MessageInfo>();

    public static MessageManager getInstance() {
        return instance;
    }

    /** Newest first. */
    public synchronized List<ConversationEntity> getConversations() {
        // Returns a copy, so callers can iterate it while the list changes.
        return new ArrayList<ConversationEntity>(conversations);
    }

    public synchronized void removeConversation(ConversationEntity conversation) {
        conversations.remove(conversation);
    }

    /** Sets the conversation's last message and moves it to the top. */
    public synchronized void updateLastMessage(String peerId, String text) {
        ConversationEntity conversation = null;
        // Scans the whole list; if two entries share a peer id, the last match wins.
        for (ConversationEntity c : conversations) {
            if (c.peerId.equals(peerId)) {
                conversation = c;
            }
        }
        if (conversation == null) {
            conversation = new ConversationEntity();
            conversation.peerId = peerId;
        }
        // Removing, then inserting at 0, moves an existing entry to the top; for a new entry, the
        // remove does nothing. The time is the current unix seconds: for example, 12345678 ms
        // gives 12345.
        conversations.remove(conversation);
        conversation.lastMessage = text;
        conversation.time = (int) (System.currentTimeMillis() / 1000);
        conversations.add(0, conversation);
    }

    /** The same, for a message of a user (0) or group (1) session. */
    public synchronized void updateLastMessage(String peerId, int sessionType, String text) {
        updateLastMessage(peerId, text);
        // Index 0 is the entry just moved up; it is still there because both steps run under this
        // instance's lock.
        conversations.get(0).sessionType = sessionType;
    }

    /** The recent contacts of the 2,3 reply, newest first. */
    synchronized void onRecentContacts(List<ContactEntry> contacts) {
        // The reply replaces the whole list and keeps its order. A contact counts as a group (1)
        // only if its id is already among FriendCacheManager's group names; otherwise it is a user
        // (0).
        conversations.clear();
        for (ContactEntry entry : contacts) {
            ConversationEntity conversation = new ConversationEntity();
            conversation.peerId = entry.id;
            conversation.sessionType = FriendCacheManager.getInstance().getGroupNames().containsKey(entry.id) ? 1 : 0;
            conversation.lastMessage = entry.lastContent;
            conversation.time = entry.userUpdated;
            conversations.add(conversation);
        }
    }

    /** Sends a text message to a user or a group; it is saved once the server acks it. */
    public MessageInfo sendText(String peerId, int sessionType, String text) {
        MessageInfo message = new MessageInfo();
        // The message is returned at once, before the server has acked it.
        send(message, peerId, sessionType, MessageInfo.TYPE_TEXT, text);
        return message;
    }

    /**
     * Uploads the images one after the other (imUploadChatImg); each is then sent as a message whose text is its
     * URL, its attach {"path","url"}. An image that fails to upload is marked failed (load state 3).
     */
    public void sendImageMessages(String peerId, int sessionType, List<MessageInfo> messages) {
        uploadImage(peerId, sessionType, messages, 0);
    }

    private void uploadImage(final String peerId, final int sessionType, final List<MessageInfo> messages,
            final int index) {
        // Past the last image the chain ends, so an empty list sends nothing.
        if (index >= messages.size()) {
            return;
        }
        final MessageInfo message = messages.get(index);
        try {
            // The local file is the message's savePath. The next upload starts only in this one's
            // callback or catch, so the uploads of one list never overlap.
            TrendsApi.uploadChatImage(message.getSavePath(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (JsonParser.isResultOk(response)) {
                        // The URL from the server is appended to a fixed base address. It is then
                        // stored with the path in attach, the message is marked state 2, and it is
                        // sent with the URL as its text.
                        String url = "http://www.service.example/AppService/upload" + response.optString("url");
                        message.setImage(message.getSavePath(), url);
                        message.setMsgLoadState(2);
                        send(message, peerId, sessionType, MessageInfo.TYPE_IMAGE, url);
                    } else {
                        // A reply without an ok result marks this image as failed but does not
                        // stop the rest.
                        message.setMsgLoadState(3);
                    }
                    uploadImage(peerId, sessionType, messages, index + 1);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    message.setMsgLoadState(3);
                    uploadImage(peerId, sessionType, messages, index + 1);
                }
            });
        } catch (FileNotFoundException e) {
            // A missing file fails at once, and the chain continues on this same thread.
            message.setMsgLoadState(3);
            uploadImage(peerId, sessionType, messages, index + 1);
        }
    }

    private void send(MessageInfo message, String peerId, int sessionType, byte type, String text) {
        message.fromId = IMConnectionManager.getInstance().getLoginId();
        // Messages sent come from, and are talked by, the logged-in user. The session id is the
        // peer's id, for users and groups alike.
        message.talkerId = message.fromId;
        message.toId = peerId;
        message.sessionId = peerId;
        message.sessionType = sessionType;
        // Unix seconds, as in ConversationEntity.time.
        message.createTime = (int) (System.currentTimeMillis() / 1000);
        message.type = type;
        message.msgData = text.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not characters: a two-character Chinese text is 6 bytes.
        message.msgLen = message.msgData.length;
        message.seqNo = SerialGenerator.getInstance().nextValue();
        message.setIsSend(true);
        // The message is registered before the packet goes out, so even a fast ack finds it.
        unacked.put(message.seqNo, message);
        IMConnectionManager.getInstance().sendPacket(new ChatMessagePacket(message));
    }

    /** The server's 3,2 ack of a message sent. */
    void onMessageAck(int seqNo) {
        // Because of the remove, a duplicate or unknown ack does nothing.
        MessageInfo message = unacked.remove(seqNo);
        if (message != null) {
            MessageDispatcher.getInstance().enqueue(message);
        }
    }
}
