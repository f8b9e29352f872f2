/*
 * Handles a tap on the confirm button by adding the user to the first nearby community. It reaches
 * the user id, the nearby community array and the HTTP handler through the SearchCommunityActivity
 * held by the POI search listener that created it.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.trends.bean.CommunityBean;
import com.dalvilio.trends.net.TrendsApi;

/**
 * @description 确认按钮点击事件
 * 
 *
 */
class CommunityConfirmClickListener implements View.OnClickListener {

	final CommunityPoiSearchListener listener;

	CommunityConfirmClickListener(CommunityPoiSearchListener poiSearchListener) {
		listener = poiSearchListener;
	}

	@Override
	public void onClick(View view) {
		// 调用接口添加第一个小区
		CommunityBean communityBean = listener.activity.nearbyCommunities[0];
		// Index 0 is the community that CommunityPoiSearchListener pinned and centred on the map,
		// so confirming adds the place the user sees. The reply goes to the activity's
		// httpHandler.
		TrendsApi.addToCommunity(listener.activity.uid, communityBean.getAddress(),
				communityBean.getName(), communityBean.getLontitude(),
				communityBean.getLatitude(), listener.activity.httpHandler);
	}

}
