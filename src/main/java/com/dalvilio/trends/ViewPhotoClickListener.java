/*
 * Shows the mood author's avatar full screen by wrapping its path in a new MoodBean with a single
 * image and opening the photo pager at index 0.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.bean.MoodBean;

class ViewPhotoClickListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	private final MoodBean mood;

	ViewPhotoClickListener(MoodInfoActivity activity, MoodBean mood) {
		owner = activity;
		this.mood = mood;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		MoodBean avatarMood = new MoodBean();
		// The "/avatar" prefix is put before the stored head image name, so the pager receives it
		// as an ordinary image path of the mood.
		String img[] = { "/avatar" + mood.getUser().getHeadimage() };
		avatarMood.setImg(img);
		intent.putExtra("picpostion", 0);
		intent.putExtra("mood", avatarMood);
		intent.setClass(owner.context, PhotoPagerActvity.class);
		owner.context.startActivity(intent);
	}
}
