/*
 * Handles replies to relation changes made from the user page. On an OK result it asks the server
 * for the page again for the signed-in user and the viewed user. If the last menu item was delete
 * friend or add to blacklist, it also removes the viewed user from the cached friend map. Any
 * other outcome shows a failure toast.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class MyPageOperationResponseHandler extends JsonHttpResponseHandler {

	final MyPageActivity activity;
	
	MyPageOperationResponseHandler(MyPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		LogHelper.logInfo(MyPageActivity.TAG,
				"JsonHttpResponseHandler onFailure statusCode is:" + statusCode
						+ ", response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(activity,
				R.string.operator_fail,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo(MyPageActivity.TAG,
				"JsonHttpResponseHandler onSuccess response is: "
						+ response);
		if (JsonParser.isResultOk(response)) {
			// The reload goes through pageResponseHandler, so the page is redrawn from fresh
			// server data and is not patched locally.
			TrendsApi.getMyPage(CurrentUserHolder
					.getInstance().getUserId(),
					activity.userId,
					activity.pageResponseHandler);
			// The cache is changed only for these two items and does not wait for the reload's
			// reply.
			if (activity.lastMenuItemId == R.id.delete_friend
					|| activity.lastMenuItemId == R.id.add_to_blacklist) {
				FriendCacheManager.getInstance()
						.getFriendMap()
						.remove(
								activity.userId);
			}
		} else {
			Toast.makeText(activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

}
