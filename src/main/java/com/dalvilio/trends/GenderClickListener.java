/*
 * Shows a two-item dialog for choosing a gender and hands the tapped index to
 * GenderDialogClickListener.
 */
package com.dalvilio.trends;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class GenderClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;
	
	GenderClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder =new AlertDialog.Builder(new ContextThemeWrapper(activity,
				android.R.style.Theme_Material_Light_Dialog));
		builder.setTitle("选择性别");
		// The order of the items matters: the tapped index, 0 or 1, is what gets sent as the sex
		// value.
		builder.setItems(new String[] {"男", "女"},
				new GenderDialogClickListener(this));
		builder.show();
	}

}
