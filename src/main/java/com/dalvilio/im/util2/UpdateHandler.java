/*
 * Runs download and update-check results on the thread whose Looper it was built with. Message 1
 * sets the progress bar, 2 installs the package, 3 shows the update dialog or, if requested, a
 * no-update notice, and 4 shows a failure toast.
 */
package com.dalvilio.im.util2;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.linknock.im.R;

class UpdateHandler extends Handler {

	final UpdateManager manager;
	
	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2:
			manager.installApk();
			break;
		case 3:
			if (manager.hasUpdate) {
				manager.showUpdateDialog();
			} else if (manager.showNoUpdateTip) {
				AlertDialog.Builder b = new AlertDialog.Builder(
						new ContextThemeWrapper(manager.context, android.R.style.Theme_Material_Light_Dialog));
				b.setMessage("已是最新版本！");
				b.show();
			}
			break;
		case 4:
			Toast.makeText(manager.context, R.string.operator_fail, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
