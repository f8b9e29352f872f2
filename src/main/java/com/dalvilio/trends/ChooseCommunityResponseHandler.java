/*
 * Handles the reply after a community is chosen and, when needed, chains a second request. On an
 * accepted result it reads communityId and activedCommunityId. If no community is active yet, it
 * asks TrendsApi to activate the chosen one through an ActivateCommunityResponseHandler built on
 * this handler, which then finishes the flow. Otherwise it just closes the screen.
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

class ChooseCommunityResponseHandler extends JsonHttpResponseHandler {

	final ChooseCommunityActivity activity;
	
	ChooseCommunityResponseHandler(ChooseCommunityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		LogHelper.logInfo("ChooseCommunityActivity",
				"JsonHttpResponseHandler onFailure statusCode is:" + statusCode
						+ ", response is: " + errorResponse);
		// 绑订失败,显示提示信息
		Toast.makeText(activity, R.string.operator_fail,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		LogHelper.logInfo("ChooseCommunityActivity",
				"JsonHttpResponseHandler onSuccess statusCode is:" + statusCode
						+ ", response is: " + response);
		super.onSuccess(statusCode, headers, response);

		if (JsonParser.isResultOk(response)) {
			try {
				int communityId = response.getInt("communityId");
				int activeCommunityId = response.getInt("activedCommunityId");

				// Zero or a negative value counts as no active community; for example,
				// activedCommunityId 0 with communityId 12 sends an activation request for "12".
				if (activeCommunityId <= 0) {
					TrendsApi
							.activateCommunity(
									activity.uid,
									Integer.toString(communityId),
									new ActivateCommunityResponseHandler(this));
				} else {
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 绑订失败,显示提示信息
				Toast.makeText(activity, R.string.operator_fail,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// 绑订失败,显示提示信息
			Toast.makeText(activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
