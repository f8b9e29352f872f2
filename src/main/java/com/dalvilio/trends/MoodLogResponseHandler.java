/*
 * Receives the reply to the circle update that MoodMessageCallback sends; the fragment keeps one
 * shared instance in its responseHandler field. It only passes callbacks to the base class and
 * logs successful responses, leaving the mood list unchanged.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.log.LogHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class MoodLogResponseHandler extends JsonHttpResponseHandler {

	final BaseMoodListFragment fragment;

	MoodLogResponseHandler(BaseMoodListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo(BaseMoodListFragment.TAG, "JsonHttpResponseHandler onSuccess response is: "
				+ response);
	}
}
