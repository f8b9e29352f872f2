package com.dalvilio.im.message;

import com.dalvilio.im.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The local message store, kept in memory: sessions (relations) between the owner and a peer, and their messages.
 */
public class MessageService {

    private static final MessageService instance = new MessageService();

    private final List<Relation> relations = new ArrayList<Relation>();
    private final List<MessageInfo> messages = new ArrayList<MessageInfo>();
    /**
     * Ids start at 1 and only grow. Deleted sessions and messages never free their ids.
     */
    private int lastRelateId;
    private int lastMessageId;

    /** A session of the owner with one peer (a user or a group). */
    private static class Relation {
        int id;
        String ownerId;
        String peerId;
        int type;
        int status;
    }

    public static MessageService getInstance() {
        return instance;
    }

    /** The session of ownerId for a message from fromUserId to targetId; created when missing. */
    public synchronized int getRelateId(String ownerId, String fromUserId, String targetId) {
        // The peer is the other side. For a message addressed to the owner it is the sender, else
        // the target. With owner "7", both "9"→"7" and "7"→"9" give peer "9".
        String peerId = Objects.equals(targetId, ownerId) ? fromUserId : targetId;
        Relation relation = find(ownerId, peerId);
        if (relation == null) {
            relation = new Relation();
            // A new session has type and status 0 until buildRelation sets them.
            relation.id = ++lastRelateId;
            relation.ownerId = ownerId;
            relation.peerId = peerId;
            relations.add(relation);
        }
        return relation.id;
    }

    /** Stores the message; its row id becomes its msgId. */
    public synchronized int saveMessage(MessageInfo message) {
        messages.add(message);
        // The stored object gets its msgId. Ids are "1", "2", … in save order.
        message.msgId = String.valueOf(++lastMessageId);
        return lastMessageId;
    }

    /** The messages of ownerId's session with peerId, oldest first. */
    public synchronized List<MessageInfo> getMessages(String ownerId, String peerId) {
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        Relation relation = find(ownerId, peerId);
        for (MessageInfo message : messages) {
            // With no session the list is empty. Order is save order.
            if (relation != null && message.getRelateId() == relation.id) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized MessageInfo getMessage(String msgId) {
        for (MessageInfo message : messages) {
            if (Objects.equals(message.msgId, msgId)) {
                return message;
            }
        }
        return null;
    }

    /** Whether ownerId has the session relateId with fromUserId (of that relation type, unless type is 0). */
    public synchronized Boolean queryRelation(String ownerId, int fromUserId, int relateId, int type) {
        for (Relation relation : relations) {
            if (relation.id == relateId && Objects.equals(relation.ownerId, ownerId)
                    && String.valueOf(fromUserId).equals(relation.peerId) && (type == 0 || relation.type == type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets type and status on ownerId's session relateId. Returns false when there is no such
     * session.
     */
    public synchronized Boolean buildRelation(String ownerId, int relateId, int relationType, int status) {
        for (Relation relation : relations) {
            if (relation.id == relateId && Objects.equals(relation.ownerId, ownerId)) {
                relation.type = relationType;
                relation.status = status;
                return true;
            }
        }
        return false;
    }

    /** The peers userId has sessions with. */
    public synchronized List<String> getRelatedList(String userId) {
        List<String> peers = new ArrayList<String>();
        for (Relation relation : relations) {
            if (Objects.equals(relation.ownerId, userId)) {
                peers.add(relation.peerId);
            }
        }
        return peers;
    }

    public synchronized int getCount() {
        return messages.size();
    }

    public synchronized void clearMessages(String ownerId, String peerId) {
        Relation relation = find(ownerId, peerId);
        if (relation != null) {
            // Walks backwards so that removing an element does not skip the next one.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getRelateId() == relation.id) {
                    messages.remove(i);
                }
            }
        }
    }

    public synchronized void deleteSession(String ownerId, String peerId) {
        clearMessages(ownerId, peerId);
        // When there is no session, find gives null and remove(null) changes nothing.
        relations.remove(find(ownerId, peerId));
    }

    /**
     * Callers hold the lock. Returns the first match, or null when absent.
     */
    private Relation find(String ownerId, String peerId) {
        for (Relation relation : relations) {
            if (Objects.equals(relation.ownerId, ownerId) && Objects.equals(relation.peerId, peerId)) {
                return relation;
            }
        }
        return null;
    }
}
