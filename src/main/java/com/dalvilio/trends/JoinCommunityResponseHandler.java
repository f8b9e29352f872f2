/*
 * Handles the server reply to joining a community. An ok reply gives the joined community id and
 * the id of any already active community. A positive active id means one is already active, so the
 * screen just closes. Otherwise it asks the server to activate the joined community and passes
 * that reply to a result handler. Failures and non-ok replies show a short failure toast.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class JoinCommunityResponseHandler extends JsonHttpResponseHandler {
	final SearchCommunityActivity activity;

	JoinCommunityResponseHandler(SearchCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		LogHelper.logInfo("SearchCommunityActivity",
				"JsonHttpResponseHandler onFailure statusCode is:" + statusCode
						+ ", response is: " + errorResponse);
		Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogHelper.logInfo("SearchCommunityActivity",
				"JsonHttpResponseHandler onSuccess statusCode is:" + statusCode
						+ ", response is: " + response);
		super.onSuccess(statusCode, headers, response);
		boolean result = JsonParser.isResultOk(response);
		if (result) {
			// A missing or non-integer field throws here and is only printed, so the screen
			// neither closes nor shows a toast.
			try {
				int communityId = response.getInt("communityId");
				int activedCommunityId = response.getInt("activedCommunityId");
				if (activedCommunityId > 0) {
					// 已经激活过一个社区，不需要再次激活
					activity.finish();
				} else {
					TrendsApi.activateCommunity(activity.uid, Integer.toString(communityId), new JoinCommunityResultHandler(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
