/*
 * Opens the image picker for a single photo in single-select mode with the camera option shown.
 * The pick comes back under request code 0 to the personal info screen's onActivityResult.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class PersonalInfoAvatarClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;
	
	PersonalInfoAvatarClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				MultiImageSelectorActivity.class);
		intent.putExtra(
				"max_select_count",
				1);
		intent.putExtra(
				"select_count_mode",
				MultiImageSelectorActivity.MODE_SINGLE);
		intent.putExtra(
				"show_camera",
				true);
		activity.startActivityForResult(intent, 0);
	}

}
