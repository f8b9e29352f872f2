/*
 * Turns a tap on an album list row into a call that shows the matching mood in the owning
 * activity.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final MyAlbum owner;

	AlbumItemClickListener(MyAlbum activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		if (position > 0) {
			// Rows are shifted by one against moods, so a tap on row 3 opens moods.get(2).
			owner.showMoodDetail(owner.moods.get(position - 1));
		}
	}
}
