/*
 * Applies emoji grid taps to the publish text box: the delete cell strips the last emoji token or
 * character, any other cell inserts the mapped emoji text, and the caret then moves to the end.
 */
package com.dalvilio.trends;

import android.text.Editable;
import android.text.Selection;

import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.dalvilio.im.widget.OnEmojiSelectedListener;

class EmojiGridListener implements OnEmojiSelectedListener {
	final PublishActivity activity;

	EmojiGridListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmojiSelected(int position, int page) {
		// count is the index just past this page, capped by the emoji total; e.g. with 50 ids and
		// a page end of 60 it is 50, so position 50 is the delete cell.
		int endIndex = (page + 1) * EmojiHelper.PAGE_SIZE;
		int count = endIndex > EmojiHelper.getInstance(activity).getEmojiIds().length ? EmojiHelper
		        .getInstance(activity).getEmojiIds().length
		        : endIndex;
		String text = null;
		// the last cell of a page is the delete key
		if (count == position) {
			text = activity.contentEdit.getText().toString();
			if (text.isEmpty()) {
				return;
			}
			// Text ending in a bracketed token loses everything from the last '[' on, removing one
			// emoji at once; otherwise only the last character goes.
			if (text.endsWith("]") && text.contains("[")) {
				text = text.substring(0, text.lastIndexOf("["));
			} else {
				text = text.substring(0, text.length() - 1);
			}
			activity.contentEdit.setText(text);
		} else {
			int codepoint = EmojiHelper.getInstance(activity).getEmojiIds()[position];
			text = EmojiHelper.getInstance(activity).getEmojiMap().get(codepoint);
			int cursor = activity.contentEdit.getSelectionStart();
			Editable editor = activity.contentEdit.getEditableText();
			// A cursor at or past the end, or -1 with no selection, appends instead of inserting;
			// a null map entry adds nothing.
			if (cursor >= 0 && cursor < editor.length()) {
				if (text != null) {
					editor.insert(cursor, text);
				}
			} else {
				if (text != null) {
					editor.append(text);
				}
			}
		}
		Editable editable = activity.contentEdit.getText();
		int len = editable.length();
		Selection.setSelection(editable, len);
	}
}
