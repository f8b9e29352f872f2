package com.dalvilio.im.ui.activity;

import android.view.View;

class DisplayImagePerformClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    DisplayImagePerformClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backView.performClick();
    }
}
