/*
 * Copies the mood's text to the system clipboard when the first entry of the long-press dialog is
 * chosen; any other index does nothing.
 */
package com.dalvilio.trends;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvilio.trends.bean.MoodBean;

class CopyContentClickListener implements DialogInterface.OnClickListener {

	final MoodLongClickListener owner;

	private final MoodBean mood;

	CopyContentClickListener(MoodLongClickListener listener, MoodBean mood) {
		owner = listener;
		this.mood = mood;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// The clipboard service is fetched through the mood screen's context, reached via the
			// long-click listener's owner.
			ClipboardManager manager = (ClipboardManager)owner.owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
			manager.setText(mood.getContent());
			break;

		default:
			break;
		}
	}
}
