/*
 * Process-wide store, per peer id, of the last message and the unread count. Both maps are
 * concurrent, so calls may come from different threads.
 */
package com.dalvilio.im.manager;

import com.dalvilio.im.entity.MessageInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last message and the count of unread messages, per peer.
 */
public class UnreadCounter {

    private static final UnreadCounter instance = new UnreadCounter();

    private final Map<String, MessageInfo> lastMessages = new ConcurrentHashMap<String, MessageInfo>();
    private final Map<String, Integer> counts = new ConcurrentHashMap<String, Integer>();

    public static UnreadCounter getInstance() {
        return instance;
    }

    public void putMessage(String peerId, MessageInfo message) {
        lastMessages.put(peerId, message);
    }

    public void increaseCount(String peerId, int n) {
        // merge inserts n for a new peer and adds to the stored count otherwise. For example, 2
        // then 3 gives 5.
        counts.merge(peerId, n, Integer::sum);
    }

    public int getCount(String peerId) {
        Integer count = counts.get(peerId);
        // A peer with no stored count reports 0.
        return count == null ? 0 : count;
    }

    /**
     * Clears both the count and the last message, so the peer reads as fresh.
     */
    public void clear(String peerId) {
        counts.remove(peerId);
        lastMessages.remove(peerId);
    }
}
