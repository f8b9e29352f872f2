/*
 * Reports the outcome of a feedback submission started by FeedbackSubmitListener, using toasts on
 * the feedback activity. A network or HTTP failure and a response whose JSON result is not ok both
 * show the same operator-failure toast and leave the activity open for another try. Only an ok
 * result shows a thank-you toast and finishes the activity.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class FeedbackResponseHandler extends JsonHttpResponseHandler {

    final FeedbackSubmitListener listener;

    FeedbackResponseHandler(FeedbackSubmitListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                  JSONObject errorResponse) {
        LogHelper.logDebug("LCFeedbackActivity",
                "JsonHttpResponseHandler onFailure statusCode is:" + statusCode
                        + ", response is: " + errorResponse);
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(listener.activity, R.string.operator_fail, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        LogHelper.logDebug("LCFeedbackActivity",
                "JsonHttpResponseHandler onSuccess response is: " + response);
        // HTTP success alone is not enough; JsonParser.isResultOk decides from the response body.
        if (JsonParser.isResultOk(response)) {
            Toast.makeText(listener.activity, "非常感谢您的反馈，我们将尽快改进。",
                    Toast.LENGTH_SHORT).show();
            listener.activity.finish();
        } else {
            Toast.makeText(listener.activity, R.string.operator_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
