/*
 * Opens the mood detail screen for a tapped collection row whose type is 2, passing that row's
 * mood under "moodBean"; rows of other types do nothing.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectItemClickListener implements AdapterView.OnItemClickListener {

	final MyCollectActivity activity;

	CollectItemClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is used directly as the index into collects.
		if (activity.collects[position].getCtype() == 2) {
			Intent intent = new Intent(activity, MoodInfoActivity.class);
			intent.putExtra("moodBean",
					activity.collects[position].getMoodBean());
			activity.startActivity(intent);
		}
	}
}
