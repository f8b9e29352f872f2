/*
 * Opens the profile page of a user in the mood's like list, passing the uid as "fid". The row
 * position indexes the mood's laudusers array directly, with no offset.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LaudUserItemClickListener implements AdapterView.OnItemClickListener {

	final MoodInfoLaudList owner;

	LaudUserItemClickListener(MoodInfoLaudList activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner, MyPageActivity.class);
		intent.putExtra("fid", owner.moodBean.getLaudusers()[position].getUid());
		owner.startActivity(intent);
	}
}
