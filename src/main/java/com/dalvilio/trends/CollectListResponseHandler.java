/*
 * Turns the reply of a collection-list request into MyCollectBean objects, stores them on the
 * activity as collects and shows them through a new CollectAdapter. Each entry's fields are read
 * by fixed keys, and entries of type 2 also carry a parsed mood. A missing or ill-typed field, a
 * bad result or a failed request each end in a failure toast.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.adapter.CollectAdapter;
import com.dalvilio.trends.bean.MyCollectBean;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectListResponseHandler extends JsonHttpResponseHandler {

	final MyCollectActivity activity;

	CollectListResponseHandler(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		LogHelper.logInfo(MyCollectActivity.TAG,
				"JsonHttpResponseHandler onFailure statusCode is:"
						+ statusCode + ", response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		LogHelper.logInfo(MyCollectActivity.TAG,
				"JsonHttpResponseHandler onSuccess response is: " + response);

		if (JsonParser.isResultOk(response)) {
			try {
				// A missing "collects" array throws here and goes to the toast in the catch.
				JSONArray array = response.getJSONArray("collects");
				MyCollectBean[] collects = new MyCollectBean[array.length()];
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					MyCollectBean bean = new MyCollectBean();

					// getInt, getString and getLong throw JSONException when a key is absent, so
					// one bad entry drops the whole list.
					bean.setId(obj.getInt("id"));
					bean.setCid(obj.getInt("cid"));
					bean.setCtype(obj.getInt("ctype"));
					bean.setContent(obj.getString("content"));
					bean.setContentImg(obj.getString("contentImg"));
					bean.setCreatedTime(obj.getLong("createdTime"));
					bean.setUserAvatar(obj.getString("userAvatar"));
					bean.setUserNickName(obj.getString("userNickName"));
					// type 2 is a collected mood
					if (bean.getCtype() == 2) {
						bean.setMoodBean(JsonParser.parseMoodQuiet(obj.getJSONObject("bean")));
					}

					// Beans of other types carry no mood, and CollectItemClickListener reads the
					// mood only for type-2 rows.
					collects[i] = bean;
				}
				// The activity's array is replaced only after every entry has parsed, so on an
				// exception the old list stays as it was.
				activity.collects = collects;
				CollectAdapter adapter = new CollectAdapter(
						activity.collects, activity);
				activity.listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, R.string.operator_fail,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
