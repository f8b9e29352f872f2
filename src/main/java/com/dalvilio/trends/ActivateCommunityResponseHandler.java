/*
 * Handles the server's reply to a community activation request that ChooseCommunityResponseHandler
 * starts, and reaches the screen through that handler's activity field. On a result the parser
 * accepts, it closes the choosing screen and sends the user on. It goes to the login screen, after
 * saving the account, when both uname and password are set, and to the main screen otherwise. An
 * HTTP failure or a rejected result shows the shared operation-failed toast instead.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.widget.Toast;

import com.dalvilio.im.imlib.manager.IMServiceManager;
import com.dalvilio.im.ui.activity.LoginActivity;
import com.dalvilio.im.ui.activity.MainActivity;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ActivateCommunityResponseHandler extends JsonHttpResponseHandler {

	final ChooseCommunityResponseHandler parent;
	
	ActivateCommunityResponseHandler(ChooseCommunityResponseHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		LogHelper.logInfo("ChooseCommunityActivity",
				"JsonHttpResponseHandler onFailure statusCode is:" + statusCode
						+ ", response is: " + errorResponse);
		// 绑订失败,显示提示信息
		Toast.makeText(parent.activity, R.string.operator_fail,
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
			// The choosing screen is finished before the next one starts. Both targets open with
			// NEW_TASK and CLEAR_TOP, so an instance of that screen already on the stack is
			// brought forward and the screens above it are removed.
			parent.activity.finish();

			// The account is saved only when both uname and password are non-null, and the login
			// screen then opens with full_screen set to false. With either value null, nothing is
			// saved and the main screen opens directly.
			if (parent.activity.uname != null && parent.activity.password != null) {
				IMServiceManager.getInstance(parent.activity
						.getApplicationContext()).saveAccount(parent.activity.uname, parent.activity.password);

				Intent it = new Intent(parent.activity, LoginActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.putExtra("full_screen", false);
				parent.activity.startActivity(it);
			} else {
				Intent it = new Intent(parent.activity, MainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				parent.activity.startActivity(it);
			}
		} else {
			// 绑订失败,显示提示信息
			Toast.makeText(parent.activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
