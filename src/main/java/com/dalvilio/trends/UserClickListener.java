/*
 * Opens MyPageActivity for the author of the tapped mood, passing the author's uid as "fid".
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class UserClickListener implements View.OnClickListener {
	final MoodAdapter adapter;
	private final int position;

	UserClickListener(MoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MyPageActivity.class);
		// The uid comes from the mood's embedded user at the time of the tap, not when the row was
		// built.
		intent.putExtra("fid", adapter.moods.get(position).getUser().getUid());
		adapter.context.startActivity(intent);
	}
}
