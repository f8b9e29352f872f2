/*
 * Carries out the logout after confirmation: the IM service is stopped and the connection
 * disconnected, stored preferences are wiped, the connection is released, and the settings
 * activity closes.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.manager.IMServiceManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutClickListener listener;

    LogoutConfirmListener(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IMServiceManager.getInstance(listener.activity.getApplicationContext()).stop();
        IMConnectionManager.getInstance().disconnect();
        SharedPreferences.Editor editor = listener.activity.preferences.edit();
        // clear() removes every key, including the notify, sound and vibrate switches.
        editor.clear();
        editor.commit();
        IMConnectionManager.getInstance().release();
        listener.activity.finish();
    }
}
