/*
 * Loads the new-trends list from a server reply into NewTrendsActivity. Each entry of newtrends
 * becomes a bean. The collected beans replace the activity's trends array, a fresh adapter is
 * attached, and a broadcast is sent. A failed request, a non-OK result or a malformed entry field
 * shows a failure toast.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewTrendsLoadResponseHandler extends JsonHttpResponseHandler {

	final NewTrendsActivity activity;
	
	NewTrendsLoadResponseHandler(NewTrendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		LogHelper.logInfo("BlackListActivity",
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
		LogHelper.logInfo("BlackListActivity",
				"JsonHttpResponseHandler onSuccess response is: "
						+ response);
		try {
			if (JsonParser.isResultOk(response)) {
				JSONArray array = response.getJSONArray("newtrends");

				int length = array.length();
				List<NewTrendsActivity.NewTreandsBean> result = new ArrayList<NewTrendsActivity.NewTreandsBean>();

				for (int i = 0; i < length; ++i) {
					JSONObject object = array.getJSONObject(i);
					NewTrendsActivity.NewTreandsBean bean = new NewTrendsActivity.NewTreandsBean(
							activity);
					bean.umarkName = object
							.getString("umarkName");
					bean.uhead = object.getString("uhead");
					bean.type = object.getInt("type");
					bean.time = object.getInt("time");
					bean.status = object.getInt("status");
					bean.ocontent = object
							.getString("ocontent");

					JSONObject cBean;

					// Only the cbean lookup and parse are guarded per entry, so an entry without a
					// usable cbean is skipped: 3 entries with one bad cbean give 2 rows. A bad
					// field above it aborts the whole load at the outer catch and leaves trends
					// unchanged.
					try {
						cBean = object.getJSONObject("cbean");
						bean.cbean = JsonParser.parseMood(cBean);
						result.add(bean);
					} catch (JSONException e) {
						LogHelper.logInfo("BlackListActivity",
								"JsonHttpResponseHandler onSuccess get cbean exception skip it");
						e.printStackTrace();
					}
				}

				// toArray fills the exactly sized array, so trends has one slot per kept entry and
				// no empty slots.
				activity.trends = new NewTrendsActivity.NewTreandsBean[result.size()];
				activity.trends = result.toArray(activity.trends);

				NewTrendsAdapter adapter = new NewTrendsAdapter(activity);
				activity.listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				// The broadcast is sent only after the list has been rebuilt; a failed load sends
				// none.
				activity.sendBroadcast(new Intent(
						"com.dalvilio.im.action.new_trends_clear_notify"));
			} else {
				Toast.makeText(activity, R.string.operator_fail,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

}
