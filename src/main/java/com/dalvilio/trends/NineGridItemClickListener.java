/*
 * Passes a tap on a nine-grid cell to the activity with the cell's position from its view tag; a
 * missing tag would throw on unboxing.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class NineGridItemClickListener implements View.OnClickListener {
	final PublishActivity activity;

	NineGridItemClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int clickPosition = (Integer) v
				.getTag(R.id.ninegridlayout_tag_second);
		activity.onPicClick(clickPosition);
	}
}
