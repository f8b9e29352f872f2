/*
 * Switches between the soft keyboard and the emoji grid: every change first hides the keyboard for
 * the text box's window, then shows the grid when checked and removes it from layout when
 * unchecked.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.CompoundButton;

class KeyboardToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PublishActivity activity;

	KeyboardToggleListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		if (isChecked) {
			activity.emojiGrid.setVisibility(View.VISIBLE);
		} else {
			activity.emojiGrid.setVisibility(View.GONE);
		}
	}
}
