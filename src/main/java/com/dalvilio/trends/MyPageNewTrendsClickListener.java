/*
 * Opens the new-trends screen from the page, so the reply comes back to the page's
 * onActivityResult with request code 1.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class MyPageNewTrendsClickListener implements View.OnClickListener {

	final MyPageActivity activity;
	
	MyPageNewTrendsClickListener(MyPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				activity,
				NewTrendsActivity.class);
		activity.startActivityForResult(
				intent, 1);
	}

}
