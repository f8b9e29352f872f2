package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;

/**
 * @description 搜索小区列表的条目监听事件
 * 
 *
 */
class CommunityListItemClickListener implements AdapterView.OnItemClickListener {

	final CommunityListPoiSearchListener outer;

	CommunityListItemClickListener(
			CommunityListPoiSearchListener poiSearchListener) {
		outer = poiSearchListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击该小区的位置之后，地图定位到该小区
		outer.activity.searchNearby(outer.activity.communities[position]
				.getLatitude(), outer.activity.communities[position]
				.getLontitude());
	}
}
