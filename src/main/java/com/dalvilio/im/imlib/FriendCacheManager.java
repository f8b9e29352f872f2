package com.dalvilio.im.imlib;

import com.dalvilio.im.imlib.bean.FriendBean2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The user's friends and contacts by id, from the IM contact list (2,15) and the friend answers of the server. */
public class FriendCacheManager {

    private static final FriendCacheManager instance = new FriendCacheManager();

    private final Map<String, FriendBean2> friends = new ConcurrentHashMap<String, FriendBean2>();

    public static FriendCacheManager getInstance() {
        return instance;
    }

    public Map<String, FriendBean2> getFriendMap() {
        return friends;
    }
}
