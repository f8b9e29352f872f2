/*
 * Applies the visibility choice: index 0 (friends only) unchecks the switch and sets visibility to
 * 1, index 1 (whole community) checks it and sets 0, and any other index changes nothing.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

class VisibilityItemClickListener implements DialogInterface.OnClickListener {
	final VisibilityDialogClickListener dialogListener;

	VisibilityItemClickListener(VisibilityDialogClickListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			dialogListener.activity.visibilitySwitch.setChecked(false);
			dialogListener.activity.visibility = 1;
		} else if (1 == which) {
			dialogListener.activity.visibilitySwitch.setChecked(true);
			dialogListener.activity.visibility = 0;
		}
	}
}
