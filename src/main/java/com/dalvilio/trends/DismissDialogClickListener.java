/*
 * Dialog button listener that closes the dialog it was clicked in, without reading anything from
 * the activity it holds.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

/**
 * @description 关闭对话框
 * 
 *
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener{
	
	final MoodListActivity activity;
	DismissDialogClickListener(MoodListActivity moodListActivity){
		this.activity = moodListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
