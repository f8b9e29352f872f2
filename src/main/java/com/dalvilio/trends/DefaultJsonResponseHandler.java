/*
 * Handles JSON replies for requests sent from the mood list screen, such as the updateCircle call
 * in ResultMessageCallback. Success only logs the response at info level under
 * MoodListActivity.TAG, while start and failure defer to the library's JsonHttpResponseHandler.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.log.LogHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @description json请求处理
 * 
 *
 */
class DefaultJsonResponseHandler extends JsonHttpResponseHandler {
	
	final MoodListActivity activity;
	DefaultJsonResponseHandler(MoodListActivity moodListActivity){
		this.activity = moodListActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		// Failures are passed to the base handler only, so nothing on screen reports them.
		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo(MoodListActivity.TAG, "JsonHttpResponseHandler onSuccess response is: " + response);

	}
}
