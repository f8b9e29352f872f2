/*
 * Drives one mood-list request for a BaseMoodListFragment. onStart and onFinish mark the fragment
 * as loading and toggle its refresh spinner, and onSuccess either replaces or appends moods
 * depending on isRefresh. Failures are only logged, and the library's onFinish call still clears
 * the loading state afterwards.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.log.LogHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MoodListResponseHandler extends JsonHttpResponseHandler {

	/**
	 * True makes a success replace the whole list; false appends the received moods as a further
	 * page.
	 */
	boolean isRefresh;
	final BaseMoodListFragment fragment;

	public MoodListResponseHandler(BaseMoodListFragment fragment,
			boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.loading = true;
		fragment.refreshLayout.setRefreshing(true);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse,
			Throwable throwable) {
		LogHelper.logInfo(BaseMoodListFragment.TAG, "onFailure error is: " + errorResponse);
		super.onFailure(statusCode, headers, errorResponse, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		LogHelper.logInfo(BaseMoodListFragment.TAG, "onFailure response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo(BaseMoodListFragment.TAG, "onSuccess response is: " + response);
		if (isRefresh) {// 刷新
			// A refresh whose response text equals lastJson is dropped, so an unchanged server
			// list is not rebuilt.
			if (!fragment.lastJson.equals(response
					.toString())) {
				fragment.replaceMoods(response);
			}
		} else {
			// 追加
			fragment.appendMoods(response);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.loading = false;
		fragment.refreshLayout.setRefreshing(false);
	}
}
