/*
 * Handles the reply to activating a community. An ok reply closes the search screen and then picks
 * where to go. A new user whose name and password are on the activity has the account saved and is
 * sent to login. Otherwise, unless needFinish is set, the main screen is brought up, and when it
 * is set nothing more starts. Failures and non-ok replies show a failure toast.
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

class JoinCommunityResultHandler extends JsonHttpResponseHandler {
	final JoinCommunityResponseHandler handler;
	
	JoinCommunityResultHandler(JoinCommunityResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		LogHelper
				.logInfo("SearchCommunityActivity",
						"JsonHttpResponseHandler onFailure statusCode is:"
								+ statusCode + ", response is: "
								+ errorResponse);
        Toast.makeText(handler.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogHelper.logInfo("SearchCommunityActivity",
				"JsonHttpResponseHandler onSuccess statusCode is:" + statusCode
						+ ", response is: " + response);
		super.onSuccess(statusCode, headers, response);
		boolean result = JsonParser.isResultOk(response);
		if (result) {
			// finish() only schedules the close, so the activity can still serve as the context
			// for the intents started below.
			handler.activity.finish();
			
			if (handler.activity.uname != null && handler.activity.password != null) {
				// 用户注册，社区激活完毕，重新登陆一次
				IMServiceManager.getInstance(handler.activity.getApplicationContext()).saveAccount(handler.activity.uname, handler.activity.password);
				Intent it = new Intent(handler.activity, LoginActivity.class);
				// NEW_TASK with CLEAR_TOP starts login and clears any activities above an existing
				// login instance in its task.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.putExtra("full_screen", false);
				handler.activity.startActivity(it);
			} else if (!handler.activity.needFinish) {
				// 主界面用户选择新加入一个社区，社区激活完毕，返回主界面
				Intent it = new Intent(handler.activity, MainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				handler.activity.startActivity(it);
			}
		} else {
			Toast.makeText(handler.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
