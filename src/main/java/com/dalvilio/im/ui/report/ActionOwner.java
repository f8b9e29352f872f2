/*
 * connect registers an ActionReceiver for the given actions and starts binding. The service
 * arrives later, in onServiceConnected, which stores it and calls the listener's onRefresh. Until
 * then, and after disconnect or a lost connection, getIMService returns null. disconnect
 * unregisters the receiver that connect created and unbinds this connection, so it needs connect
 * to have run first.
 */
package com.dalvilio.im.ui.report;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalvilio.im.imlib.service.IMService;
import com.dalvilio.im.log.Logger;

import java.util.List;

/**
 * Binds a screen to the IM service and hands it the IM broadcasts it asks for.
 */
public class ActionOwner implements ServiceConnection {

    static Logger logger = Logger.getLogger(ActionOwner.class);

    IMActionListener listener;
    private ActionReceiver receiver;
    private IMService imService;

    /** Registers for the actions and binds the service; the listener's onRefresh() tells it is bound. */
    public void connect(Context context, List<String> actions, IMActionListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        receiver = new ActionReceiver(this);
        context.registerReceiver(receiver, filter);
        // BIND_AUTO_CREATE creates the service if it is not running yet.
        context.bindService(new Intent(context, IMService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void disconnect(Context context) {
        context.unregisterReceiver(receiver);
        context.unbindService(this);
        // Cleared here because unbindService does not itself call onServiceDisconnected.
        imService = null;
    }

    public IMService getIMService() {
        return imService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        logger.debug("im#service connected");
        imService = ((IMService.LocalBinder) service).getService();
        listener.onRefresh();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the service's process goes away while the binding stays in place; a later
        // onServiceConnected sets it again and notifies the listener again.
        imService = null;
    }
}
