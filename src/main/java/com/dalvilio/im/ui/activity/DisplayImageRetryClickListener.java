package com.dalvilio.im.ui.activity;

import android.view.View;

class DisplayImageRetryClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    DisplayImageRetryClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backView.performClick();
    }
}
