/*
 * Opens LCFeedbackActivity from the settings activity, which serves as both the Intent context and
 * the launcher.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class OpenFeedbackListener implements View.OnClickListener {

    final LCSettingsActivity activity;

    OpenFeedbackListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LCFeedbackActivity.class));
    }
}
