package com.dalvilio.im.imlib.manager;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.service.IMService;
import com.dalvilio.im.manager.UnreadCounter;
import com.dalvilio.im.message.MessageService;

/**
 * The IM service and the local sessions, for the screens.
 */
public class IMServiceManager {

    private final Context context;

    private IMServiceManager(Context context) {
        this.context = context;
    }

    /**
     * This is no singleton: each call makes a new manager for the given context, and it holds no
     * other state.
     */
    public static IMServiceManager getInstance(Context context) {
        return new IMServiceManager(context);
    }

    /** Stores the account that LoginActivity then logs in with. */
    public void saveAccount(String account, String password) {
        // commit writes synchronously, so the account is stored before the call returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("account", account).putString("password", password).commit();
    }

    public void stop() {
        context.stopService(new Intent(context, IMService.class));
        IMConnectionManager.getInstance().disconnect();
    }

    /** Deletes the local session with a user or group, and its messages. */
    public void deleteSession(String sessionId) {
        // The current login id scopes the deletion to this account's copy of the session.
        MessageService.getInstance().deleteSession(IMConnectionManager.getInstance().getLoginId(), sessionId);
        UnreadCounter.getInstance().clear(sessionId);
    }

    public void clearMessages(String peerId) {
        MessageService.getInstance().clearMessages(IMConnectionManager.getInstance().getLoginId(), peerId);
    }

    /** A local per-session setting (e.g. mute), kept in the preferences. */
    public void updateGroupSetting(String id, int type, int value, Object callback) {
        // The key is "group_setting_" + type + "_" + id, so type 2 and id "g7" give
        // group_setting_2_g7. getGroupSetting reads the same key and returns 0 when nothing is
        // stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("group_setting_" + type + "_" + id, value).commit();
    }

    public int getGroupSetting(String id, int type) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("group_setting_" + type + "_" + id, 0);
    }
}
