/*
 * Broadcast receiver that shows or hides MyPageActivity's notifyButton. An interact-notify
 * broadcast carries a JSON array of objects with type and count in notify_content. The counts for
 * types 3 to 6 are added up, and a positive total shows the button. A clear-notify broadcast hides
 * the button.
 */
package com.dalvilio.trends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.log.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;

class InteractNotifyReceiver extends BroadcastReceiver {
    final MyPageActivity activity;

    InteractNotifyReceiver(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only types 3, 4, 5 and 6 count: [{type:3,count:2},{type:1,count:7}] gives 2, which shows
        // the button. A total of zero leaves the visibility as it was; it does not hide the
        // button.
        int unreadCount = 0;
        if (intent.getAction().equals("com.dalvilio.im.action.interact_notify")) {
            LogHelper.logInfo(MyPageActivity.TAG, "onAction IMActions.ACTION_INTERACT_NOTIFY");
            final String notifyContent = intent.getStringExtra("notify_content");
            try {
                final JSONArray jsonArray = new JSONArray(notifyContent);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final int type = jsonArray.getJSONObject(i).getInt("type");
                    final int count = jsonArray.getJSONObject(i).getInt("count");
                    if (type == 3 || type == 4 || type == 5 || type == 6) {
                        unreadCount += count;
                    }
                }
                if (unreadCount > 0) {
                    this.activity.notifyButton.setVisibility(View.VISIBLE);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (intent.getAction().equals("com.dalvilio.im.action.new_trends_clear_notify")) {
            this.activity.notifyButton.setVisibility(View.GONE);
        }
    }
}
