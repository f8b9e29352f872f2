/*
 * Handles the JSON reply for the topic mood list, replacing the list on a refresh and appending to
 * it on a load of more, as chosen by isRefresh. onStart and onFinish set and clear the activity's
 * loading flag and refresh spinner around the request. Both failure variants only log before
 * deferring to the library handler. A refresh whose text matches the stored lastJson leaves the
 * list unchanged and shows no message.
 */
package com.dalvilio.trends;

import com.dalvilio.trends.log.LogHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class TopicTrendsResponseHandler extends JsonHttpResponseHandler {
	
	final TopicTrendsListActivity activity;
	/**
	 * Fixed for each request: true replaces the moods, and false appends to them.
	 */
	boolean isRefresh;

	public TopicTrendsResponseHandler(TopicTrendsListActivity topicTrendsListActivity,
			boolean isRefresh) {
		this.activity = topicTrendsListActivity;
		this.isRefresh = isRefresh;
	}

	/**
	 * Called when request has started
	 */
	@Override
	public void onStart() {
		super.onStart();
		//标记正在加载
		activity.loading = true;
		//显示刷新圆圈
		activity.swipeRefresh.setRefreshing(true);
	}

	/**
	 * This overload receives failures whose body is not a JSON object, passed in as raw text.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String error,
			Throwable throwable) {
		LogHelper.logInfo("TopicTrendsListActivity", "onFailure error is: " + error);
		super.onFailure(statusCode, headers, error, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		LogHelper.logInfo("TopicTrendsListActivity", "onFailure response is: " + response);
		super.onFailure(statusCode, headers, throwable, response);
	}

	/**
	 * Called when request succeeds
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo("TopicTrendsListActivity", "onSuccess response is: " + response);
		//分析是什么请求
		if (isRefresh) {
			//比较两次JSONObject是否一致,不一致则刷新
			if (activity.lastJson.equals(response.toString())) {
			} else {
				//更新动态列表
				activity.replaceMoods(response);
			}
		} else {
			//加载显示更多数据
			activity.appendMoods(response);
		}
	}

	/**
	 * Called when request is finished
	 */
	@Override
	public void onFinish() {
		// The library calls onFinish after success or failure, so the spinner is turned off after
		// an error too.
		super.onFinish();
		//结束加载
		activity.loading = false;
		//当前刷新过去,刷新消失
		activity.swipeRefresh.setRefreshing(false);
	}
}
