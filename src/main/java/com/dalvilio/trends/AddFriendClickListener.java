/*
 * Opens ModifyPersonalMsgActivity to send a friend request to the user shown on MyPageActivity,
 * passing entry mode 4, that user's id as "fid", and the title and hint text for the screen.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class AddFriendClickListener implements View.OnClickListener
{
    final MyPageActivity activity;
    
    AddFriendClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, ModifyPersonalMsgActivity.class);
        intent.putExtra("enter", 4);
        intent.putExtra("fid", this.activity.userId);
        intent.putExtra("title", "加为好友");
        intent.putExtra("hint", "跟TA打声招呼吧");
        this.activity.startActivity(intent);
    }
}
