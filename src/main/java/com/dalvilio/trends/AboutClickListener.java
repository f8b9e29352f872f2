package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final LCSettingsActivity activity;

    AboutClickListener(LCSettingsActivity lcsettingsactivity) {
        activity = lcsettingsactivity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, com.dalvilio.trends.AboutActivity.class));
    }
}
