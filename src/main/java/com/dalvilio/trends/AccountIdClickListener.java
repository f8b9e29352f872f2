/*
 * Opens the personal-message editing screen from the personal info screen for result-free editing,
 * passing mode 2 together with a fixed title and an input hint as extras.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class AccountIdClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;
	
	AccountIdClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ModifyPersonalMsgActivity.class);
		intent.putExtra("enter", 2);
		intent.putExtra("title", "星云号");
		intent.putExtra("hint", "请输入星云号");
		activity.startActivity(intent);
	}

}
