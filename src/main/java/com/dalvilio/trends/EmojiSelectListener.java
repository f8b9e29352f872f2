/*
 * Edits the comment box of the mood screen when a cell of the emoji panel is picked: the delete
 * cell removes the last emoji code or character, and other cells insert the emoji text at the
 * cursor. Afterwards the cursor always moves to the end of the text.
 */
package com.dalvilio.trends;

import android.text.Editable;
import android.text.Selection;

import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.dalvilio.im.widget.OnEmojiSelectedListener;

class EmojiSelectListener implements OnEmojiSelectedListener {

	final MoodInfoActivity owner;

	EmojiSelectListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onEmojiSelected(final int position, final int page) {
		// 20 emojis per page; the cell after the last emoji of a page is the delete key
		final int to = (page + 1) * EmojiHelper.PAGE_SIZE;
		// count is the end of this page, capped at the total. With 35 emojis, page 1 gives to 40
		// and count 35, so position 35 is the delete cell.
		final int count = to > EmojiHelper.getInstance(owner).getEmojiIds().length ? EmojiHelper.getInstance(owner)
				.getEmojiIds().length
				: to;
		if (count == position) {
			final String text = owner.commentInput.getText().toString();
			if (text.isEmpty()) {
				return;
			}

			String head = text;
			// A trailing bracket code is removed whole, so "hi[smile]" becomes "hi"; otherwise one
			// character goes, so "hi" becomes "h".
			if (text.endsWith("]") && text.contains("[")) {
				int startIndex = text.lastIndexOf("[");
				head = text.substring(0, startIndex);
			} else {
				head = text.substring(0, text.length() - 1);
			}
			owner.commentInput.setText(head);
		} else {
			final int emojiId = EmojiHelper.getInstance(owner).getEmojiIds()[position];
			final String emoji = EmojiHelper.getInstance(owner).getEmojiMap().get(emojiId);

			int cursorPos = owner.commentInput.getSelectionStart();
			Editable inputStr = owner.commentInput.getEditableText();
			// A cursor at or past the end, or none at all (-1), appends; a null map entry inserts
			// nothing.
			if (cursorPos < 0 || cursorPos >= inputStr.length()) {
				if (emoji != null) {
					inputStr.append(emoji);
				}
			} else {
				if (emoji != null) {
					inputStr.insert(cursorPos, emoji);
				}
			}
		}

		Editable editable = owner.commentInput.getText();
		Selection.setSelection(editable, editable.length());
	}
}
