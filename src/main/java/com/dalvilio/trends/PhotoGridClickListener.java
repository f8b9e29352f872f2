/*
 * Opens the photo pager at the tapped picture of a mood, passing the index as "picpostion" and the
 * mood as "mood".
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.bean.MoodBean;
import com.linknock.im.R;

class PhotoGridClickListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	private final MoodBean mood;

	PhotoGridClickListener(MoodInfoActivity activity, MoodBean mood) {
		owner = activity;
		this.mood = mood;
	}

	@Override
	public void onClick(View v) {
		// The index comes from a tag on the tapped view; it must be set, as unboxing a null tag
		// throws.
		int position = (Integer) v.getTag(R.id.ninegridlayout_tag_second);
		Intent intent = new Intent();
		intent.putExtra("picpostion", position);
		intent.putExtra("mood", mood);
		intent.setClass(owner, PhotoPagerActvity.class);
		owner.startActivity(intent);
	}
}
