package com.dalvilio.trends;

import android.view.View;

class MoodInfoRefreshListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	MoodInfoRefreshListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.laud();
	}
}
