package com.dalvilio.im.data.user;

import com.dalvilio.im.entity.User;
import com.dalvilio.im.imlib.IMConnectionManager;

/**
 * The logged-in user (IMConnectionManager's), for the screens.
 */
public class CurrentUserHolder {

    private static final CurrentUserHolder instance = new CurrentUserHolder();

    public static CurrentUserHolder getInstance() {
        return instance;
    }

    public String getUserId() {
        return IMConnectionManager.getInstance().getLoginId();
    }

    public User getCurrentUser() {
        return IMConnectionManager.getInstance().getCurrentUser();
    }
}
