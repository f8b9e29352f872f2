/*
 * Opens ProtocolActivity from AboutActivity when the protocol link is tapped.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.ui.activity.ProtocolActivity;

class ProtocolLinkListener implements View.OnClickListener {
	final AboutActivity activity;

	ProtocolLinkListener(AboutActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查看协议
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, ProtocolActivity.class);
		activity.startActivity(intent);
	}
}
