package com.dalvilio.im.util2;

import android.content.DialogInterface;

class UpdateConfirmListener implements android.content.DialogInterface.OnClickListener {

	final PushSettingsManager manager;
	
	UpdateConfirmListener(PushSettingsManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface d, int i) {
		d.dismiss();
		manager.showDownloadDialog();
	}

}
