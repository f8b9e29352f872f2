/*
 * Drives the notification side of a comment upload: a sending notification with id 1 appears when
 * the request starts, and that same id is cancelled before a success or failure notice is shown.
 * The activity finishes as soon as the request starts, so the outcome is reported only through
 * notifications.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.notice.NotificationUtils;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentSubmitResponseHandler extends JsonHttpResponseHandler {

    final CommentActivity activity;

    CommentSubmitResponseHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        NotificationUtils.showSending(activity.context, activity.getString(R.string.submit),
                1);
        // After this point the callbacks use only the activity's context field, not its views.
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                  JSONObject responseJson) {
        super.onFailure(statusCode, headers, throwable, responseJson);
        NotificationUtils.cancelNotification(1,
                activity.context);
        NotificationUtils.showSendFailed(activity.context);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
        super.onSuccess(statusCode, headers, responseJson);
        NotificationUtils.cancelNotification(1,
                activity.context);
        // A successful HTTP exchange can still carry a failed result in the JSON body, and that
        // case is reported as a send failure.
        if (JsonParser.isResultOk(responseJson)) {
            NotificationUtils.showSendSuccess(activity.context);
        } else {
            NotificationUtils.showSendFailed(activity.context);
        }
    }
}
