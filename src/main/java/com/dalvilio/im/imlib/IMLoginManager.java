package com.dalvilio.im.imlib;

import android.preference.PreferenceManager;

/**
 * Holds the login status that IMConnectionManager's setStatus writes.
 */
public class IMLoginManager {
    private static final IMLoginManager instance = new IMLoginManager();
    // -1 未登录或已登出, -2 登录中, -3 登录失败或连接断开, 1 已登录
    volatile int loginStatus = -1;

    public static IMLoginManager getInstance() {
        return instance;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /** Starts the IM login; IMConnectionManager.ACTION_LOGIN_RESULT tells how it ended. */
    public void login(String user, String pwd) {
        IMConnectionManager.getInstance().connect(user, pwd);
    }

    /** Ends the session and forgets the saved account. */
    public void logout() {
        // disconnect before release: release closes no sockets, and disconnect needs the status
        // before it changes.
        IMConnectionManager.getInstance().disconnect();
        IMConnectionManager.getInstance().release();
        // commit() writes synchronously, on the calling thread.
        PreferenceManager.getDefaultSharedPreferences(IMApplication.getInstance()).edit()
                .remove("account").remove("password").commit();
    }
}
