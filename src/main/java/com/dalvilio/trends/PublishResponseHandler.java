/*
 * Tracks the publish request with a sending notification under id 0, the same id the image uploads
 * use. On start it shows that notification and closes the publish screen at once, so all later
 * reporting is through notifications. Failure swaps it for a failure notice, and a success reply
 * goes to the activity's handleResult.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.notice.NotificationUtils;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class PublishResponseHandler extends JsonHttpResponseHandler {
	final PublishActivity activity;

	PublishResponseHandler(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		NotificationUtils.showSending(activity.activity, activity.getString(R.string.publish_mmod), 0);
		activity.finish();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		LogHelper.logDebug(PublishActivity.TAG, "statusCode: " + statusCode + ", responseString: " + responseString);
		super.onFailure(statusCode, headers, responseString, throwable);
		NotificationUtils.cancelNotification(0, activity.activity);
		NotificationUtils.showSendFailed(activity.activity);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		activity.handleResult(response);
	}
}
