/*
 * Sends the community at the activity's current selectedIndex to TrendsApi.addToCommunity for the
 * activity's uid; the server reply goes to the activity's addCommunityHandler.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.trends.bean.CommunityBean;
import com.dalvilio.trends.net.TrendsApi;

class ConfirmCommunityListener implements View.OnClickListener {
	final ChooseCommunityActivity activity;

	ConfirmCommunityListener(ChooseCommunityActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击确定，关联用户与社区
	 */
	@Override
	public void onClick(View v) {
		// Relies on selectedIndex being a valid index into communities. The index is kept up to
		// date by CommunityItemClickListener.
		CommunityBean curCommunity = activity.communities[activity.selectedIndex];
		TrendsApi.addToCommunity(activity.uid, curCommunity.getAddress(), curCommunity.getName(), 
				curCommunity.getLontitude(), curCommunity.getLatitude(), activity.addCommunityHandler);
	}
}
