/*
 * Opens the community chooser when the map's info window is tapped. It closes the current search
 * screen and hands the whole nearby-community array, the user id, the name and the password to
 * ChooseCommunityActivity as intent extras.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

/**
 * @description 地图信息窗口点击监听器
 * 
 *
 */
class CommunityInfoWindowClickListener implements View.OnClickListener {

	final CommunityPoiSearchListener listener;

	CommunityInfoWindowClickListener(CommunityPoiSearchListener poiSearchListener) {
		listener = poiSearchListener;
	}

	@Override
	public void onClick(View view) {
		// Calling finish() does not end this method, and the activity's fields are still read
		// below to fill the intent.
		listener.activity.finish();
		Intent intent = new Intent(listener.activity,
				ChooseCommunityActivity.class);
		intent.putExtra("uid", listener.activity.uid);
		intent.putExtra("communityBeans",
				listener.activity.nearbyCommunities);
		intent.putExtra("uname", listener.activity.uname);
		intent.putExtra("password", listener.activity.password);
		listener.activity.startActivity(intent);
	}

}
