/*
 * Applies the server's answer to a collection delete: on an ok result it rebuilds the activity's
 * collection array without the deleted row and puts a new adapter on the list; on a failed request
 * or a bad result it shows a toast. It reaches the activity through the dialog listener and then
 * the long-click listener.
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
import org.json.JSONObject;

class CollectDeleteResponseHandler extends JsonHttpResponseHandler {

	final CollectDeleteDialogListener owner;

	private final int position;

	CollectDeleteResponseHandler(CollectDeleteDialogListener listener, int position) {
		this.owner = listener;
		this.position = position;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		LogHelper.logInfo(MyCollectActivity.TAG,
				"JsonHttpResponseHandler onFailure statusCode is:"
						+ statusCode + ", response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(owner.owner.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		LogHelper.logInfo(MyCollectActivity.TAG,
				"JsonHttpResponseHandler onSuccess response is: " + response);

		if (JsonParser.isResultOk(response)) {
			// The copy skips index position, so with four items and position 1 the new array holds
			// old items 0, 2 and 3. position must still index the current array, or the loop would
			// write past the end of the shorter copy.
			MyCollectBean[] collects = new MyCollectBean[owner.owner.activity.collects.length - 1];
			for (int i = 0, j = 0; i < owner.owner.activity.collects.length; i++) {
				if (i == position) {
					continue;
				}
				collects[j++] = owner.owner.activity.collects[i];
			}
			owner.owner.activity.collects = collects;
			// A fresh adapter is built on the new array and set on the list, so the list shows the
			// shortened array.
			CollectAdapter adapter = new CollectAdapter(owner.owner.activity.collects, owner.owner.activity);
			owner.owner.activity.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(owner.owner.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
