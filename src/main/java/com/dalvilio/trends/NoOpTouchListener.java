/*
 * Returns false for every touch, so events always pass on to the view's own handling.
 */
package com.dalvilio.trends;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {

	final MoodInfoActivity owner;

	NoOpTouchListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
