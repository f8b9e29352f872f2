/*
 * Forwards each received broadcast to the listener held by the given ActionOwner, passing the
 * action string, the intent and this receiver, after logging the action.
 */
package com.dalvilio.im.ui.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {

    final ActionOwner owner;

    ActionReceiver(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        ActionOwner.logger.debug("im#receive action:%s", action);
        this.owner.listener.onAction(action, intent, this);
    }
}
