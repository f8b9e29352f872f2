/*
 * Closes DisplayImageActivity and replaces the default transition with tt_stay for the incoming
 * screen and tt_image_exit for the leaving one.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

import com.linknock.im.R;

class DisplayImageExitClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    DisplayImageExitClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish() so the custom animation applies to this close.
        activity.overridePendingTransition(R.anim.tt_stay, R.anim.tt_image_exit);
    }
}
