/*
 * Android service that keeps no state of its own. Binding returns a LocalBinder whose getService
 * hands back this instance, and each getter simply returns the process-wide singleton of a login,
 * message, connection or group manager.
 */
package com.dalvilio.im.imlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.imlib.ImGroupManager;
import com.dalvilio.im.imlib.MessageManager;

/**
 * The IM service the screens bind to (ui.report.ActionOwner); it hands out the IM managers.
 */
public class IMService extends Service {

    private final LocalBinder binder = new LocalBinder();

    /**
     * The binder returns the service object directly, so it works only for clients in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed. The restart passes
        // a null intent, which this method ignores.
        return START_STICKY;
    }

    public IMLoginManager getLoginManager() {
        return IMLoginManager.getInstance();
    }

    public MessageManager getMessageManager() {
        return MessageManager.getInstance();
    }

    /** reconnect(): logs in again with the last credentials. */
    public IMConnectionManager getReconnectManager() {
        return IMConnectionManager.getInstance();
    }

    /** changeGroupMember(groupId, changeType, members). */
    public ImGroupManager getGroupManager() {
        return ImGroupManager.getInstance();
    }
}
