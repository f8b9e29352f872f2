/*
 * Closes the dialog it is attached to, whichever button was pressed.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final MoodInfoActivity owner;

	DialogDismissListener(MoodInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
