/*
 * Handles the JSON reply for loading messages on the mood list screen. isRefresh chooses between a
 * pull-to-refresh and a load of more items. onStart and onFinish bracket the request by setting
 * and clearing the activity's loading flag and spinner. A refresh whose response text equals
 * lastJson shows a no-new-messages toast instead of reparsing.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @description 最新信息响应类
 * 
 *
 */
public class NewMsgResponseHandler extends JsonHttpResponseHandler {
	
	final MoodListActivity activity;
	/**
	 * True means the reply is compared with lastJson before parsing, and false means it is always
	 * parsed as extra items.
	 */
	boolean isRefresh;

	public NewMsgResponseHandler(MoodListActivity activity,
			boolean isRefresh) {
		this.activity = activity;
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

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
	}

	/**
	 * Called when request succeeds
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo(MoodListActivity.TAG, "onSuccess response is: " + response);
		//分析是什么请求
		if (isRefresh) {
			// The comparison uses the reply's full string form, so a byte-for-byte identical reply
			// counts as nothing new.
			if (activity.lastJson
					.equals(response.toString())) {
				Toast.makeText(activity.context, R.string.nonewmsg,
						Toast.LENGTH_LONG).show();
			} else {
				activity.parseRefreshMsg(response);
			}
		} else {
			activity.parseLodingMsg(response);
		}
	}

	/**
	 * Called when request is finished
	 */
	@Override
	public void onFinish() {
		// The library calls onFinish after both success and failure, so the loading flag and
		// spinner are reset either way.
		super.onFinish();
		//结束加载
		activity.loading = false;
		//当前刷新过去,刷新消失
		activity.swipeRefresh.setRefreshing(false);
	}
}
