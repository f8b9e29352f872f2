package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

/**
 * @description 地图信息窗口点击监听器
 * 
 *
 */
class CommunityInfoWindowClickListener implements View.OnClickListener {

	final CommunityPoiSearchListener outer;

	CommunityInfoWindowClickListener(CommunityPoiSearchListener poiSearchListener) {
		outer = poiSearchListener;
	}

	@Override
	public void onClick(View view) {
		outer.activity.finish();
		Intent intent = new Intent(outer.activity,
				ChooseCommunityActivity.class);
		intent.putExtra("uid", outer.activity.uid);
		intent.putExtra("communityBeans",
				outer.activity.nearbyCommunities);
		intent.putExtra("uname", outer.activity.uname);
		intent.putExtra("password", outer.activity.password);
		outer.activity.startActivity(intent);
	}

}
