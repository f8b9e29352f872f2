/*
 * Opens the personal-message editing screen in mode 3 with a signature title and a hint stating a
 * limit of 30 characters.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class SignatureClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;
	
	SignatureClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ModifyPersonalMsgActivity.class);
		intent.putExtra("enter", 3);
		intent.putExtra("title", "个性签名");
		intent.putExtra("hint", "个性签名不多于30字");
		activity.startActivity(intent);
	}

}
