/*
 * Forwards a click on the refresh view to MessageActivity.refresh, adding no logic of its own.
 */
package com.dalvilio.trends;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageRefreshClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.refresh();
    }
}
