/*
 * Click handler for the settings activity that opens the blacklist screen, using that activity as
 * both the Intent context and the launcher.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class BlackListClickListener implements View.OnClickListener {

    final LCSettingsActivity activity;

    BlackListClickListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,
                BlackListActivity.class));
    }
}
