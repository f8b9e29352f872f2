/*
 * Handles the reply to a community change: on an ok result it copies the new community's name and
 * id onto the current IM user and closes the community screen. Failed requests and results that
 * are not ok show a toast and leave the screen open.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommunityJoinResponseHandler extends JsonHttpResponseHandler {

	final CommunityJoinClickListener owner;

	CommunityJoinResponseHandler(CommunityJoinClickListener listener) {
		owner = listener;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		LogHelper.logInfo(MyCommunityActivity.TAG,
				"JsonHttpResponseHandler onFailure statusCode is:"
						+ statusCode + ", response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(owner.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		LogHelper.logInfo(MyCommunityActivity.TAG,
				"JsonHttpResponseHandler onSuccess response is: " + response);

		if (JsonParser.isResultOk(response)) {
			try {
				JSONObject obj = response.getJSONObject("userInfo");
				// The name comes from the reply, but the id stored on the next line comes from the
				// activity's selection, not from the response.
				IMConnectionManager.getInstance().getCurrentUser().setPosition(obj.getString("communityName"));
				IMConnectionManager.getInstance().getCurrentUser().setDepartId(String.valueOf(owner.activity.selectedCommunityId));
				// Closing comes last, so the screen stays open if a key is missing; that case only
				// prints the stack trace and shows no toast.
				owner.activity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(owner.activity,
					R.string.operator_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
