/*
 * Completes deleting a mood from its detail screen. On an accepted result it closes the mood info
 * activity and then sends two broadcasts. One asks for a refresh of the current user's moods with
 * CLEAR_LIST set; the other carries the deleted mood's id. Failures and rejected results only show
 * the generic failure toast and leave the screen open.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteMoodHandler extends JsonHttpResponseHandler {
    final MoodMenuItemListener owner;

    DeleteMoodHandler(MoodMenuItemListener listener) {
        owner = listener;
    }

    public void onFailure(int statusCode, Header[] headers,
                             Throwable throwable, JSONObject errorResponse) {
         LogHelper.logInfo(com.dalvilio.trends.MoodInfoActivity.TAG,
         "JsonHttpResponseHandler onFailure statusCode is:" + statusCode + ", response is: " + errorResponse);
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(owner.owner.activity, com.linknock.im.R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
         LogHelper.logInfo(com.dalvilio.trends.MoodInfoActivity.TAG,
         "JsonHttpResponseHandler onSuccess response is: " + response);
        if (JsonParser.isResultOk(response)) {
            owner.owner.activity.setResult(0); // the list reloads: no row to replace
            // finish() only schedules the close, so the activity can still be used as the context
            // for the broadcasts that follow.
            owner.owner.activity.finish();
            android.content.Intent intent = new Intent("com.dalvilio.trends.action.REFRESH_MY_MOOD");
            intent.putExtra("CLEAR_LIST", true);
            owner.owner.activity.sendBroadcast(intent);
            // Receivers of this action get the id under the extra key moodid; it is read from the
            // activity's moodBean field.
            owner.owner.activity.sendBroadcast(new Intent("del.mood.action").putExtra("moodid", owner.owner.activity.moodBean.getId()));
        } else {
            Toast.makeText(owner.owner.activity, com.linknock.im.R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
