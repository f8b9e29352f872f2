/*
 * Click handler that closes the given activity; it holds no state beyond that activity.
 */
package com.dalvilio.trends;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BaseTitleActivity activity;

	FinishClickListener(BaseTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
