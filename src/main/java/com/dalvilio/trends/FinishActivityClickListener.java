/*
 * Closes the mood detail screen when the bound view is tapped, by calling finish on it.
 */
package com.dalvilio.trends;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	FinishActivityClickListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
