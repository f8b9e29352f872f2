/*
 * Saves the do-not-disturb switch state under notdisturb in the activity's preferences as soon as
 * it is toggled, committing synchronously, with no separate save step.
 */
package com.dalvilio.trends;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NotDisturbCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final NotDisturbActivity activity;
	
	NotDisturbCheckedListener(NotDisturbActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putBoolean("notdisturb", checked);
		editor.commit();
	}

}
