/*
 * Click handler that opens AddNewFriendActivity from the contact screen. It only starts the new
 * screen and leaves ContactActivity running beneath it.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.AddNewFriendActivity;

class AddFriendClickListener implements View.OnClickListener {
    final ContactActivity activity;

    AddFriendClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddNewFriendActivity.class);
        activity.startActivity(intent);
    }
}
