/*
 * Opens a dialog with a Material light dialog theme for choosing who can see a post, either
 * friends only or the whole community; VisibilityItemClickListener maps item index 0 and 1 to them
 * in that order.
 */
package com.dalvilio.trends;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class VisibilityDialogClickListener implements View.OnClickListener {
	final PublishActivity activity;

	VisibilityDialogClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
				activity, android.R.style.Theme_Material_Light_Dialog));
		builder.setTitle("可见范围");
		String[] items = { "仅好友可见", "全社区可见" };
		builder.setItems(items, new VisibilityItemClickListener(this));
		builder.show();
	}
}
