/*
 * Stores the start and end times chosen in the two pickers as strings in the activity's
 * preferences, then closes the screen.
 */
package com.dalvilio.trends;

import android.content.SharedPreferences;
import android.view.View;

class NotDisturbSaveClickListener implements View.OnClickListener {

	final NotDisturbActivity activity;
	
	NotDisturbSaveClickListener(NotDisturbActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = activity.preferences.edit();
		
		editor.putString("notdisturb_start_time", activity.startTimePicker.getSeletedItem());
		editor.putString("notdisturb_end_time", activity.endTimePicker.getSeletedItem());
		
		// commit writes the values synchronously, so they are stored before finish closes the
		// screen.
		editor.commit();
		activity.finish();
	}

}
