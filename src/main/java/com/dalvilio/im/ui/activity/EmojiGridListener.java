/*
 * Handles taps on the emoji grid under the message box: the cell just past the current page's last
 * emoji deletes text, and any other cell inserts that emoji's text at the cursor.
 */
package com.dalvilio.im.ui.activity;

import android.text.Editable;
import android.text.Selection;

import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.dalvilio.im.widget.OnEmojiSelectedListener;

class EmojiGridListener implements OnEmojiSelectedListener
{
	final MessageActivity activity;
	
	EmojiGridListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 页面表情列表单元格点击事件
	 */
	@Override
	public void onEmojiSelected(int position, int page)
	{
		// len is the end index of this page, capped at the emoji count; e.g. with a page size of
		// 20 and 50 emoji, page 2 gives min(60, 50) = 50, so position 50 is the delete cell.
		int len = (page + 1) * EmojiHelper.PAGE_SIZE > EmojiHelper.getInstance(activity).getEmojiIds().length ? EmojiHelper.getInstance(activity).getEmojiIds().length
				: (page + 1) * EmojiHelper.PAGE_SIZE;
		// 删除按钮
		if (len == position)
		{
			String content = activity.messageEdit.getText().toString();
			if (content.isEmpty())
			{
				return;
			}
			// If the text from the last '[' to the end is exactly an emoji's text, the whole tag
			// is removed at once; otherwise only the last character goes.
			if (content.contains("[") && EmojiHelper.getInstance(activity).getEmojiMap().containsValue(content.substring(content.lastIndexOf("["))))
			{
				content = content.substring(0, content.lastIndexOf("["));
			} else
			{
				content = content.substring(0, content.length() - 1);
			}
			activity.messageEdit.setText(content);
		}
		// 表情按钮
		else 
		{
			int idx = EmojiHelper.getInstance(activity).getEmojiIds()[position];
			String str = EmojiHelper.getInstance(activity).getEmojiMap().get(idx);
			int cursor = activity.messageEdit.getSelectionStart();
			Editable et = activity.messageEdit.getEditableText();
			// Inserting needs a cursor strictly inside the text; a cursor at the end, or -1,
			// appends instead, and a position with no emoji text adds nothing.
			if (cursor >= 0 && cursor < et.length())
			{
				if (str != null)
					et.insert(cursor, str);
			} else
			{
				if (str != null)
					et.append(str);
			}
		}
		// Both branches end by moving the caret to the end, so after a mid-text insert it jumps to
		// the end.
		Editable et = activity.messageEdit.getText();
		Selection.setSelection(et, et.length());
	}
}
