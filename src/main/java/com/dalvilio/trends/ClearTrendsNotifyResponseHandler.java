/*
 * Handles the server reply to clearing the new-trends notifications for the NewTrendsActivity
 * reached through the owning click listener. On an OK result it replaces the activity's trends
 * with an empty array and attaches a fresh adapter, so the list shows no rows. A failed request or
 * a non-OK result shows a failure toast and leaves the list unchanged.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ClearTrendsNotifyResponseHandler extends JsonHttpResponseHandler {

	final NewTrendsClearClickListener owner;
	
	ClearTrendsNotifyResponseHandler(NewTrendsClearClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		LogHelper.logInfo("BlackListActivity",
				"JsonHttpResponseHandler onFailure statusCode is:" + statusCode
						+ ", response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(owner.activity, R.string.operator_fail,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo("BlackListActivity",
				"JsonHttpResponseHandler onSuccess response is: "
						+ response);
		if (JsonParser.isResultOk(response)) {
			// The adapter reads trends directly, so the array is replaced before the new adapter
			// is set; its count then becomes 0.
			owner.activity.trends = new NewTrendsActivity.NewTreandsBean[0];
			NewTrendsAdapter adapter = new NewTrendsAdapter(
					owner.activity);
			owner.activity.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(owner.activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

}
