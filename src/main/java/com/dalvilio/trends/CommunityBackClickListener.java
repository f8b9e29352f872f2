/*
 * Back-button handler for the community search screen: while the result list is visible it
 * restarts location, otherwise it closes the screen.
 */
package com.dalvilio.trends;

import android.view.View;

class CommunityBackClickListener implements View.OnClickListener {
	final SearchCommunityActivity activity;

	CommunityBackClickListener(SearchCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.resultList.getVisibility() == View.VISIBLE) {
			activity.locationClient.start();
		} else {
			activity.finish();
		}
	}
}
