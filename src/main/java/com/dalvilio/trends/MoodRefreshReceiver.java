/*
 * Broadcast receiver for the community fragment that reloads its moods on the refresh action and
 * hides the new-trends banner on the clear action; other actions are ignored.
 */
package com.dalvilio.trends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MoodRefreshReceiver extends BroadcastReceiver {

    final CommunityFragment fragment;

    MoodRefreshReceiver(CommunityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.dalvilio.trends.action.REFRESH_MY_MOOD")) {
            // The CLEAR_LIST flag is only logged, and refreshMoods is called the same way whatever
            // its value.
            boolean clearList = intent.getBooleanExtra("CLEAR_LIST", false);
            CommunityFragment.logger.info(CommunityFragment.TAG, "refreshMoodReceiver received REFRESH_MY_MOOD_ACTION, "
                    + "and clearList=" + clearList);
            fragment.refreshMoods();
        } else if (intent.getAction().equals("com.dalvilio.im.action.new_trends_clear_notify")) {
            fragment.newTrendsLayout.setVisibility(View.GONE);
        }
    }
}
