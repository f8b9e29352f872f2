/*
 * Handles the like button inside the adapter's shared popup: it closes the popup, then reports
 * onItemLaud for its row if a listener is set.
 */
package com.dalvilio.trends;

import android.view.View;

class DismissLikeListener implements View.OnClickListener {
	final MoodAdapter adapter;
	private final int position;

	DismissLikeListener(MoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		if (adapter.listener != null) {
			adapter.listener.onItemLaud(position);
		}
	}
}
