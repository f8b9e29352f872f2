/*
 * Handles the JSON reply to the interest-selection request from FavoriteSelectActivity. Failures
 * are logged and reported with an operator_fail toast. A reply that JsonParser accepts as ok
 * copies the chosen interest onto the current user and closes the activity with result code 101.
 */
package com.dalvilio.im.ui.activity;

import android.widget.Toast;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.log.LogHelper;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class FavoriteSelectResponseHandler extends JsonHttpResponseHandler {
    final FavoriteSelectActivity activity;

    FavoriteSelectResponseHandler(FavoriteSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        LogHelper.logInfo("FavoriteSelectActivity", "onFailure statusCode=" + statusCode + ", errorResponse=" + errorResponse);
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        LogHelper.logInfo("FavoriteSelectActivity", "onSuccess statusCode=" + statusCode + ", response=" + response);
        super.onSuccess(statusCode, headers, response);
        // A successful HTTP response whose body is not ok does nothing further, so the activity
        // stays open with no message.
        if (JsonParser.isResultOk(response)) {
            // With no current user the interest is not stored locally, but the activity still
            // closes with 101.
            if (IMConnectionManager.getInstance().getCurrentUser() != null)
                IMConnectionManager.getInstance().getCurrentUser().setInterest(activity.selectedInterest);
            // 101 differs from the 100 used by the skip button, so the caller can tell a saved
            // selection from a skip.
            activity.setResult(101);
            activity.finish();
        }
    }
}
