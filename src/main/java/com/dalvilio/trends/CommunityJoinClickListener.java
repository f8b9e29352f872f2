/*
 * Sends a user update that moves the current user to the community picked on the screen, unless it
 * is already the current one; the reply goes to CommunityJoinResponseHandler.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class CommunityJoinClickListener implements View.OnClickListener {

	final MyCommunityActivity activity;

	CommunityJoinClickListener(MyCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedCommunityId != activity.currentCommunityId) {
			// Only the user id and the selected community id are given; the other fields are
			// passed as null or -1.
			TrendsApi.updateUser(CurrentUserHolder.getInstance().getUserId(), null, -1, null, null,
					null, null, activity.selectedCommunityId, new CommunityJoinResponseHandler(this));
		}
	}
}
