package com.dalvilio.im.ui.activity;

import android.view.View;

class DisplayImagePlaceholderCloseListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    DisplayImagePlaceholderCloseListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backView.performClick();
    }
}
