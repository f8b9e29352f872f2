/*
 * Submit handler for the publish screen; only a click on the right_txt view submits, and clicks
 * from any other view are ignored.
 */
package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class PublishSubmitClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishSubmitClickListener(PublishActivity activity) {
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
