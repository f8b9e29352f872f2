/*
 * Fills the community list from the server's reply: the activity parses the reply text into its
 * name and id arrays, then the list gets a footer when there are few entries, a new adapter, and
 * the current community marked as selected. Failed requests and results that are not ok show a
 * toast.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.adapter.MyCommunityAdapter;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CommunityListResponseHandler extends JsonHttpResponseHandler {

	final MyCommunityActivity activity;

	CommunityListResponseHandler(MyCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		LogHelper.logInfo(MyCommunityActivity.TAG,
				"JsonHttpResponseHandler onFailure statusCode is:"
						+ statusCode + ", response is: " + errorResponse);
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(activity, R.string.operator_fail, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		LogHelper.logInfo(MyCommunityActivity.TAG,
				"JsonHttpResponseHandler onSuccess response is: " + response);

		if (JsonParser.isResultOk(response)) {
			activity.parseCommunities(response.toString());
			// Removing before the conditional add keeps at most one footer when replies arrive
			// more than once.
			activity.communityListView.removeFooterView(activity.footerView);
			// With two names the footer is shown; with three or more it is not.
			if (activity.communityNames.length < 3) {
				activity.communityListView.addFooterView(activity.footerView);
			}
			MyCommunityAdapter adapter = new MyCommunityAdapter(
					activity.communityNames, activity);
			// index of the current community, or -1 if it is not in the list
			int pos = -1;
			// The index found in communityIds becomes a row of the names adapter, so the two
			// arrays must line up entry by entry.
			for (int i = 0; i < activity.communityIds.length; i++) {
				if (activity.communityIds[i] == activity.currentCommunityId) {
					pos = i;
					break;
				}
			}
			adapter.setSelectedPosition(pos);
			activity.communityListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, R.string.operator_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
