/*
 * Forwards a tap on a mood's single thumbnail image as onItemPicClick for its row with picture
 * index 0; adapter.listener must be set first.
 */
package com.dalvilio.trends;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final MoodAdapter adapter;
	private final int position;

	ImageClickListener(MoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemPicClick(position, 0);
	}
}
