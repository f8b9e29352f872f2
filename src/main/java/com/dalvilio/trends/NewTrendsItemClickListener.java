/*
 * Opens the mood detail screen for a tapped new-trends row, passing that entry's mood bean from
 * the activity's current trends array, which the list's adapter also reads by position.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewTrendsItemClickListener implements AdapterView.OnItemClickListener {

	final NewTrendsActivity activity;
	
	NewTrendsItemClickListener(NewTrendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(
				activity,
				MoodInfoActivity.class);
		intent.putExtra("moodBean",
				activity.trends[position].cbean);
		activity.startActivity(intent);
	}

}
