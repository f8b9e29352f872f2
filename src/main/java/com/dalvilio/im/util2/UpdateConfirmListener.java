/*
 * Positive button of the update dialog: closes it, then opens the progress dialog, which starts
 * the download thread.
 */
package com.dalvilio.im.util2;

import android.content.DialogInterface;

class UpdateConfirmListener implements android.content.DialogInterface.OnClickListener {

	final UpdateManager manager;
	
	UpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface d, int i) {
		d.dismiss();
		manager.showDownloadDialog();
	}

}
