/*
 * Toggles the emoji panel under the comment box and swaps the emoji button image to match, after
 * hiding the soft keyboard.
 */
package com.dalvilio.trends;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.linknock.im.R;

class ToggleEmojiPanelListener implements View.OnClickListener {

	final MoodInfoActivity owner;

	ToggleEmojiPanelListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden first whichever way the panel goes, so opening the panel never
		// leaves the keyboard up.
		imm.hideSoftInputFromWindow(owner.commentInput.getWindowToken(), 0);

		if (owner.emojiPanel.getVisibility() == View.GONE) {
			owner.emojiPanel.setVisibility(View.VISIBLE);
			owner.emojiButton.setImageResource(R.drawable.tt_chatting_biaoqing_btn_pressed);
		} else if (owner.emojiPanel.getVisibility() == View.VISIBLE) {
			owner.emojiPanel.setVisibility(View.GONE);
			owner.emojiButton.setImageResource(R.drawable.tt_chatting_biaoqing_btn_normal);
		}
	}
}
