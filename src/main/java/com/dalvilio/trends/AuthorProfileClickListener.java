/*
 * Opens the profile page of a mood's author when tapped, passing the author's uid under the "fid"
 * extra.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.bean.MoodBean;

class AuthorProfileClickListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	private final MoodBean mood;

	AuthorProfileClickListener(MoodInfoActivity activity, MoodBean mood) {
		owner = activity;
		this.mood = mood;
	}

	@Override
	public void onClick(View v) {
		// The mood is fixed at construction, so one listener always opens the same author.
		Intent intent = new Intent(owner.context, MyPageActivity.class);
		intent.putExtra("fid", mood.getUser().getUid());
		owner.context.startActivity(intent);
	}
}
