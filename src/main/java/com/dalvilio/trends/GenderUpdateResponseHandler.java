/*
 * Handles the server reply to a gender update, reaching the personal info screen through two owner
 * links. On an OK result it stores the returned sex on the current IM user, copies it into the
 * screen's sex field and updates the label. Otherwise, or when the request fails, it shows a
 * failure toast.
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

class GenderUpdateResponseHandler extends JsonHttpResponseHandler {

	final GenderDialogClickListener owner;
	
	GenderUpdateResponseHandler(GenderDialogClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		LogHelper.logInfo("PersonalInfoActivity",
				"JsonHttpResponseHandler onFailure statusCode is:" + statusCode
						+ ", response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(owner.owner.activity, R.string.operator_fail,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo("PersonalInfoActivity",
				"JsonHttpResponseHandler onSuccess response is: "
						+ response);
		if (JsonParser.isResultOk(response)) {
			try {
				JSONObject userInfo = response
						.getJSONObject("userInfo");
				IMConnectionManager.getInstance().getCurrentUser()
						.setSex(userInfo.getInt("sex"));
				// The screen's field is refreshed from the user record, so the next dialog choice
				// is compared with the saved value.
				owner.owner.activity.sex = IMConnectionManager
						.getInstance().getCurrentUser().getSex();
				// 0 shows the first dialog label and any other value the second, matching the
				// indexes the dialog sends.
				owner.owner.activity.sexText
						.setText(owner.owner.activity.sex == 0 ? "男"
								: "女");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(owner.owner.activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

}
