/*
 * Dispatches clicks on the mood screen by view id: one id shows the comment input, one likes the
 * mood, and one sends the comment. Views with other ids do nothing, so one instance can serve all
 * three buttons.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class MoodInfoClickListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	MoodInfoClickListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.comment:
			owner.commentLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.laun:
			owner.laud();
			break;
		case R.id.send_message_btn:
			owner.sendComment();
			break;
		default:
			break;
		}
	}
}
