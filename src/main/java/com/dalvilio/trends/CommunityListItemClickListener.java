/*
 * Reacts to a tap on a row of the community search results by asking the activity for a nearby
 * search at that community's latitude and longitude.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;

/**
 * @description 搜索小区列表的条目监听事件
 * 
 *
 */
class CommunityListItemClickListener implements AdapterView.OnItemClickListener {

	final CommunityListPoiSearchListener listener;

	CommunityListItemClickListener(
			CommunityListPoiSearchListener poiSearchListener) {
		listener = poiSearchListener;
	}

	/**
	 * The position is used directly as an index into communities. CommunityListPoiSearchListener
	 * builds the list's adapter from that same array, so rows and array slots line up one to one.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击该小区的位置之后，地图定位到该小区
		listener.activity.searchNearby(listener.activity.communities[position]
				.getLatitude(), listener.activity.communities[position]
				.getLontitude());
	}
}
