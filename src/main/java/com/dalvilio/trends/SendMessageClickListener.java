/*
 * Opens MessageActivity for a chat with the viewed user, passing session_type 0 and the page's
 * userId as session_id.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.ui.activity.MessageActivity;

class SendMessageClickListener implements View.OnClickListener
{
    final MyPageActivity activity;
    
    SendMessageClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, MessageActivity.class);
        intent.putExtra("session_type", 0);
        intent.putExtra("session_id", this.activity.userId);
        this.activity.startActivity(intent);
    }
}
