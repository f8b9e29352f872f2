/*
 * Forwards a tap on a nine-grid picture as onItemPicClick with the mood and picture positions read
 * from the clicked view's tags.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class PhotoClickListener implements View.OnClickListener {
	final MoodAdapter adapter;

	PhotoClickListener(MoodAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Both tags must be present as Integers on the clicked view, otherwise unboxing them
		// throws.
		int moodPosition = (Integer)v.getTag(R.id.ninegridlayout_tag_first);
		int picPosition = (Integer)v.getTag(R.id.ninegridlayout_tag_second);
		adapter.listener.onItemPicClick(moodPosition, picPosition);
	}
}
