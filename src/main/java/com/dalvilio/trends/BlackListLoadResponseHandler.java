/*
 * Loads the blacklist from the server's reply. On an accepted result it builds one LaundUsersBean
 * per entry of the blackList array, stores the array on the activity and attaches a new
 * BlackListAdapter to the activity's list view. Both failure callbacks, the string one and the
 * JSON one, log and show the operation-failed toast, as do a rejected result and a JSONException.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.bean.LaundUsersBean;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlackListLoadResponseHandler extends JsonHttpResponseHandler {

	final BlackListActivity activity;
	
	BlackListLoadResponseHandler(BlackListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String errorResponse, Throwable throwable) {
		
		LogHelper.logInfo("BlackListActivity", "JsonHttpResponseHandler onFailure statusCode is:" + statusCode + ", response is: "
				+ errorResponse);
		super.onFailure(statusCode, headers, errorResponse, throwable);
		Toast.makeText(activity, R.string.operator_fail,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		
		LogHelper.logInfo("BlackListActivity", "JsonHttpResponseHandler onFailure statusCode is:" + statusCode + ", response is: "
				+ errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(activity, R.string.operator_fail,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo("BlackListActivity", "JsonHttpResponseHandler onSuccess response is: "
				+ response);

		try {
			if (JsonParser.isResultOk(response)) {
				JSONArray list = response.getJSONArray("blackList");
				int count = list.length();
				// With zero entries neither users nor the adapter is replaced, so the list keeps
				// whatever it showed before.
				if (count > 0) {
					// The array is assigned before it is filled, so a JSONException partway
					// through leaves activity.users holding the partly filled array.
					activity.users = new LaundUsersBean[count];
					for (int i = 0; i < count; i++) {
						JSONObject json = list.getJSONObject(i);
						LaundUsersBean user = new LaundUsersBean();
						// The uid is read as a number and stored as text; avatar and markname map
						// to headimage and nickname.
						user.setUid(Integer.toString(json.getInt("uid")));
						user.setHeadimage(json.getString("avatar"));
						user.setNickname(json.getString("markname"));
						activity.users[i] = user;
					}

					BlackListAdapter adapter = new BlackListAdapter(
							activity);
					activity.listView.setAdapter(adapter);
				}
			} else {
				Toast.makeText(activity,
						R.string.operator_fail, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
