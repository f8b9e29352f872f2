/*
 * Leaves community selection for SearchCommunityActivity, carrying over the activity's uid, uname
 * and password extras.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class SearchCommunityListener implements View.OnClickListener {
	final ChooseCommunityActivity activity;

	SearchCommunityListener(ChooseCommunityActivity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭当前页面并跳转到社区搜索页面
	 */
	@Override
	public void onClick(View v) {
		// finish() only schedules the close, so the following startActivity on the same activity
		// still launches the search page.
		activity.finish();
		Intent intent = new Intent(activity, SearchCommunityActivity.class);
		intent.putExtra("uid", activity.uid);
		intent.putExtra("uname", activity.uname);
		intent.putExtra("password", activity.password);
		activity.startActivity(intent);
	}
}
