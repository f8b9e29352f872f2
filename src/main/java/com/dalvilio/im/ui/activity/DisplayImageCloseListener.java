/*
 * Turns a close click into a simulated click on the activity's backView, so both controls run
 * whatever handler backView has.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class DisplayImageCloseListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    DisplayImageCloseListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backView.performClick();
    }
}
