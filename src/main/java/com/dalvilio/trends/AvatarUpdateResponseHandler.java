/*
 * Handles the server reply to an avatar change made on the personal info screen. A failed request
 * or a non-OK result shows a short failure toast. An OK result stores the returned avatar path on
 * the current IM user and reloads the portrait view from that path.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.trends.image.ImageUtils;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUpdateResponseHandler extends JsonHttpResponseHandler {

	final PersonalInfoActivity activity;
	
	AvatarUpdateResponseHandler(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		LogHelper.logInfo("PersonalInfoActivity",
				"JsonHttpResponseHandler onFailure statusCode is:" + statusCode
						+ ", response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(activity, R.string.operator_fail,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo("PersonalInfoActivity",
				"JsonHttpResponseHandler onSuccess response is: "
						+ response);
		// Success is judged from the JSON body, so an HTTP success can still end in the failure
		// toast.
		if (JsonParser.isResultOk(response)) {
			try {
				JSONObject userInfo = response
						.getJSONObject("userInfo");
				IMConnectionManager.getInstance().getCurrentUser()
						.setAvatarUrl(userInfo.getString("avatar"));
				// The image address is the fixed avatar upload base joined with the stored path,
				// read back from the current user so the view and the user record agree.
				ImageUtils
						.showImage(
								activity.portraitView,
								"http://www.media-host.example/LCService/upload/avatar"
										+ IMConnectionManager.getInstance()
												.getCurrentUser()
												.getAvatarUrl());
			} catch (JSONException e) {
				// A reply without userInfo or avatar is only printed; no toast appears and the
				// portrait stays as it was.
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

}
