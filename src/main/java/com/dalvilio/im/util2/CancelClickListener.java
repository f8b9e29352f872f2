/*
 * Cancel button of the download dialog: closes the dialog and sets the flag that ends
 * DownloadThread's read loop.
 */
package com.dalvilio.im.util2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;
	
	CancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface d, int i) {
		d.dismiss();
		manager.cancelled = true;
	}

}
