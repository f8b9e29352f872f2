/*
 * Fetches mood details for MoodInfoActivity. On an accepted result the activity parses the
 * response into its own state and only then refreshes its views, so updateViews runs after
 * parseMoodInfo.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class MoodInfoHandler extends JsonHttpResponseHandler {
    final MoodInfoActivity activity;

    MoodInfoHandler(MoodInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * onStart, onFailure and onFinish add nothing to the library's defaults, so a failure leaves
     * the views as they are.
     */
    public void onStart() {
        super.onStart();
    }

    public void onFailure(int statusCode, Header[] headers,
                             Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        LogHelper.logInfo(com.dalvilio.trends.MoodInfoActivity.TAG,
                "JsonHttpResponseHandler onSuccess response is: " + response);
        // A rejected result is logged above but changes nothing on screen.
        if (JsonParser.isResultOk(response)) {
            activity.parseMoodInfo(response);
            activity.updateViews();
        }
    }

    public void onFinish() {
        super.onFinish();
    }
}
