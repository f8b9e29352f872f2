/*
 * Likes the shown mood when tapped, by calling laud on the mood screen.
 */
package com.dalvilio.trends;

import android.view.View;

class MoodInfoLaudClickListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	MoodInfoLaudClickListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.laud();
	}
}
