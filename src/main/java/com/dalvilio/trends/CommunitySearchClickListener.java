/*
 * Search-button handler installed after a location fix; each tap runs the activity's city search,
 * which it reaches through the location listener.
 */
package com.dalvilio.trends;

import android.view.View;

class CommunitySearchClickListener implements View.OnClickListener {
	final CommunityLocationListener listener;

	CommunitySearchClickListener(CommunityLocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.activity.searchInCity();
	}
}
