/*
 * Opens the personal-message editing screen in mode 1 with a nickname title and input hint, so the
 * same screen serves as the nickname editor.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class NicknameClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;
	
	NicknameClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ModifyPersonalMsgActivity.class);
		intent.putExtra("enter", 1);
		intent.putExtra("title", "昵称");
		intent.putExtra("hint", "请输入昵称");
		activity.startActivity(intent);
	}

}
