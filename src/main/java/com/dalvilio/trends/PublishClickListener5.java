package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class PublishClickListener5 implements View.OnClickListener {
	final PublishActivity activity;

	PublishClickListener5(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_txt:
			activity.submit();
			break;

		default:
			break;
		}
	}
}
