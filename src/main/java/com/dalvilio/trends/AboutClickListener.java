/*
 * Opens the about screen from the settings activity: each click starts a new AboutActivity, using
 * the settings activity as the context.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final LCSettingsActivity activity;

    AboutClickListener(LCSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, com.dalvilio.trends.AboutActivity.class));
    }
}
