/*
 * Click handler used while locating; each tap only shows a short toast asking the user to wait
 * until location finishes before joining.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.Toast;

class LocatingHintClickListener implements View.OnClickListener {
	final SearchCommunityActivity activity;

	LocatingHintClickListener(SearchCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity.getApplication(),
				"正在定位您的社区，请在定位完成后加入社区", Toast.LENGTH_SHORT).show();
	}
}
