package com.dalvilio.im.imlib;

import com.dalvilio.im.imlib.bean.ImFriendBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The user's friends and contacts by id, from the IM contact list (2,15) and the friend answers of the server. */
public class FriendCacheManager {

    private static final FriendCacheManager instance = new FriendCacheManager();

    /**
     * ConcurrentHashMap holds no null keys or values, so getName(null) throws.
     */
    private final Map<String, ImFriendBean> friends = new ConcurrentHashMap<String, ImFriendBean>();
    /** The groups' names (from the group lists and the group created; an id until one comes): their chats are groups. */
    private final Map<String, String> groupNames = new ConcurrentHashMap<String, String>();
    /** The nicknames of users who are no friends, from the messages received. */
    private final Map<String, String> nickNames = new ConcurrentHashMap<String, String>();

    public static FriendCacheManager getInstance() {
        return instance;
    }

    /**
     * The live maps are handed out, not copies; callers fill and change them directly.
     */
    public Map<String, ImFriendBean> getFriendMap() {
        return friends;
    }

    public Map<String, String> getGroupNames() {
        return groupNames;
    }

    public Map<String, String> getNickNames() {
        return nickNames;
    }

    /** What a chat with the id is called: the friend's nickname, the group's name or a nickname received, else the id. */
    public String getName(String id) {
        ImFriendBean friend = friends.get(id);
        // A friend wins even when its nickName is null; the id is returned then.
        String name = friend != null ? friend.nickName : groupNames.containsKey(id) ? groupNames.get(id) : nickNames.get(id);
        return name != null ? name : id;
    }
}
