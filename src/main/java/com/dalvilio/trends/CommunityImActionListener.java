/*
 * Handles IM broadcasts for the community fragment; only the interact-notify action is acted on,
 * and onRefresh just logs. Its payload is a JSON array of type and count objects. Counts of types
 * 3 to 6 add up into the fragment's new-trends banner, and each type 8 entry reloads the first
 * page of circle moods.
 */
package com.dalvilio.trends;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;

import com.dalvilio.im.ui.report.IMActionListener;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.TrendsApi;

import org.json.JSONArray;
import org.json.JSONException;

class CommunityImActionListener implements IMActionListener {

    final CommunityFragment fragment;

    CommunityImActionListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String action, Intent intent, BroadcastReceiver receiver) {
        if (action.equals("com.dalvilio.im.action.interact_notify")) {
            LogHelper.logDebug(CommunityFragment.TAG, "onAction IMActions.ACTION_INTERACT_NOTIFY");
            String content = intent.getStringExtra("notify_content");
            try {
                // Example: entries {type 3, count 2}, {type 5, count 1} and {type 7, count 4} give
                // 3, because type 7 matches no branch.
                int totalNewMoodNum = 0;
                JSONArray arr = new JSONArray(content);
                for (int i = 0; i < arr.length(); i++) {
                    int type = arr.getJSONObject(i).getInt("type");
                    int num = arr.getJSONObject(i).getInt("count");
                    if (type == 3 || type == 4 || type == 5 || type == 6) {
                        totalNewMoodNum += num;
                    } else if (type == 8) {
                        // Fetches 10 moods from offset 0 for the current user, once for each
                        // matching entry.
                        TrendsApi.getCircleMoods(CurrentUserHolder.getInstance().getUserId(), 0, 10, -1,
                                new MoodListResponseHandler(fragment, true));
                    }
                }
                if (totalNewMoodNum > 0) {
                    fragment.newTrendsLayout.setVisibility(View.VISIBLE);
                    fragment.newTrendsTextView.setText(String.valueOf(totalNewMoodNum) + "条新动态");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        LogHelper.logInfo(CommunityFragment.TAG, "onIMServiceConnected");
    }
}
