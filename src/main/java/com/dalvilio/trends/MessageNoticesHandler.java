/*
 * Loads notices into the message activity. onStart sets the loading flag and shows the refresh
 * spinner. onSuccess parses each notice's mood into noticeCache and then refreshes the list.
 * onFinish clears the flag and the spinner, so loading stays true for the whole request.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageNoticesHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final MessageActivity activity;

    MessageNoticesHandler(MessageActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        activity.loading = true;
        activity.swipeRefreshLayout.setRefreshing(true);
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        LogHelper.logInfo(MessageActivity.TAG,
                "JsonHttpResponseHandler onSuccess response is: " + response);
        JSONArray notices;
        int j;
        if (JsonParser.isResultOk(response)) {
            try {
                notices = response.getJSONArray("notices");
                MoodBean mood;
                // Each element must hold a mood object; its parsed MoodBean is appended to the end
                // of noticeCache.
                for (j = 0; j < notices.length(); j++) {
                    mood = JsonParser.parseMood(notices.getJSONObject(j).getJSONObject("mood"));
                    LogHelper.logInfo(MessageActivity.TAG,
                            "JsonHttpResponseHandler onSuccess moodBean.getUser(): " + mood.getUser());
                    activity.noticeCache.add(mood);
                }
                // updateNoticeList runs once, after the whole array is parsed, not once per item.
                activity.updateNoticeList();
                activity.noticeAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                // If any notice is malformed, the moods parsed before it stay in noticeCache, but
                // the list is not refreshed.
                e.printStackTrace();
            }
        }
    }

    public void onFinish() {
        activity.loading = false;
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
