package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.util2.PushSettingsManager;

class SettingsActionListener implements View.OnClickListener {

    final LCSettingsActivity activity;

    SettingsActionListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new PushSettingsManager(activity).checkUpdate(true);
    }
}
