package com.dalvilio.im.imlib;

public class IMLoginManager {
    private static final IMLoginManager instance = new IMLoginManager();
    // -1 未登录或已登出, -2 登录中, -3 登录失败或连接断开, 1 已登录
    private int loginStatus = -1;

    public static IMLoginManager getInstance() {
        return instance;
    }

    public int getLoginStatus() {
        return loginStatus;
    }
}
