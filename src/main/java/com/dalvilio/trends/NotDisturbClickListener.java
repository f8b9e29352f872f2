/*
 * Opens the do-not-disturb screen from the settings activity, which serves as both the Intent
 * context and the launcher.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class NotDisturbClickListener implements View.OnClickListener {

    final LCSettingsActivity activity;

    NotDisturbClickListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, NotDisturbActivity.class));
    }
}
