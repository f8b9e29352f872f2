/*
 * Starts a manual update check from the settings screen, creating a new UpdateManager bound to the
 * settings activity on every click.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.util2.UpdateManager;

class SettingsActionListener implements View.OnClickListener {

    final LCSettingsActivity activity;

    SettingsActionListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new UpdateManager(activity).checkUpdate(true);
    }
}
