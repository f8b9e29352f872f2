package com.dalvilio.trends;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageRefreshClickListener(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    public void onClick(View view) {
        activity.refresh();
    }
}
