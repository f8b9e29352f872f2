/*
 * Hides the emoji panel on the mood screen and puts the emoji button back to its normal image,
 * whatever the panel's state was.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class HideEmojiPanelListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	HideEmojiPanelListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.emojiButton.setImageResource(R.drawable.tt_chatting_biaoqing_btn_normal);
		owner.emojiPanel.setVisibility(View.GONE);
	}
}
