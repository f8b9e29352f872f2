/*
 * Negative button of the update dialog; it only closes the dialog and leaves the manager
 * untouched.
 */
package com.dalvilio.im.util2;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;

	DismissClickListener(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface d, int i) {
		d.dismiss();
	}

}
