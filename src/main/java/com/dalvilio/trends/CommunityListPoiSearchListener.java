/*
 * Receives POI search results for the community search screen and turns them into the list the
 * user picks from. onGetPoiResult copies each hit into a CommunityBean stored in the activity's
 * communities array. If any were found, it hides the map and confirm button, shows the result list
 * backed by a CommunityAdapter over that array, and installs a row listener that indexes back into
 * the same array. Detail results are only logged.
 */
package com.dalvilio.trends;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dalvilio.trends.adapter.CommunityAdapter;
import com.dalvilio.trends.bean.CommunityBean;
import com.dalvilio.trends.log.LogHelper;

/**
 * @description 检索服务请求(于检索小区的Activity上使用)
 * 
 *
 */
class CommunityListPoiSearchListener implements OnGetPoiSearchResultListener {

	/**
	 * Search screen whose communities array and views this listener rewrites.
	 */
	final SearchCommunityActivity activity;

	CommunityListPoiSearchListener(SearchCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

		// Detail results are only logged and change no state; result.getLocation() is
		// dereferenced, so a detail result has to carry a location.
		LogHelper.logDebug("SearchCommunityActivity",
				"onGetPoiDetailResult......");
		LogHelper.logDebug("SearchCommunityActivity", "poi detail info: "
				+ "(getAddress=" + result.getAddress() + ", getCheckinNum="
				+ result.getCheckinNum() + ", getCommentNum="
				+ result.getCommentNum() + ", getDetailUrl="
				+ result.getDetailUrl() + ", getLocation="
				+ "("+result.getLocation().latitude+","+result.getLocation().longitude+")"
				+ ", getEnvironmentRating="
				+ result.getEnvironmentRating() + ", getFacilityRating="
				+ result.getFacilityRating() + ", getFavoriteNum="
				+ result.getFavoriteNum() + ", getGrouponNum="
				+ result.getGrouponNum() + ", getHygieneRating="
				+ result.getHygieneRating() + ", getImageNum="
				+ result.getImageNum() + ", getName=" + result.getName()
				+ ", getOverallRating=" + result.getOverallRating()
				+ ", getPrice=" + result.getPrice() + ", getServiceRating="
				+ result.getServiceRating() + ", getShopHours="
				+ result.getShopHours() + ", getTag=" + result.getTag()
				+ ", getTasteRating=" + result.getTasteRating()
				+ ", getTechnologyRating=" + result.getTechnologyRating()
				+ ", getTelephone=" + result.getTelephone() + ", getType="
				+ result.getType() + ", getUid=" + result.getUid());

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		LogHelper.logDebug("SearchCommunityActivity", "onGetPoiResult......");
		// 没有检索结果时不处理
		if (result == null || result.getAllPoi() == null) {
			// A null result or null POI list leaves the previous communities array and the current
			// views untouched.
			return;
		}
		// 遍历并复制结果到bean的变量，用于显示小区列表
		activity.communities  = new CommunityBean[result.getAllPoi().size()];
		int i=0;
		for (PoiInfo poiInfo : result.getAllPoi()) {
			LogHelper.logDebug("SearchCommunityActivity", "poi info: "
					+ "(address=" + poiInfo.address + ", city=" + poiInfo.city
					+ ", hasCaterDetails=" + poiInfo.hasCaterDetails
					+ ", isPano=" + poiInfo.isPano + ", location=("+poiInfo.location.latitude+","+poiInfo.location.longitude+")"
					+ ", name=" + poiInfo.name + ", phoneNum="
					+ poiInfo.phoneNum + ", postCode=" + poiInfo.postCode
					+ ", type=" + poiInfo.type + ", uid=" + poiInfo.uid);
			CommunityBean bean = new CommunityBean();
			// City and address are joined with no separator, so city "A" and address "B" are
			// stored as "AB".
			bean.setAddress(poiInfo.city+poiInfo.address);//加上城市名称
			bean.setName(poiInfo.name);
			bean.setLatitude(poiInfo.location.latitude);
			bean.setLontitude(poiInfo.location.longitude);
			activity.communities[i] = bean;
			// i counts the beans written and ends equal to the list size, for example 3 hits give
			// i = 3.
			i++;
		}
		
		//默认不显示地图等
		if (i>0) {
			//隐藏地图,确认按钮
			activity.enterButton.setVisibility(View.GONE);
			activity.mapView.setVisibility(View.GONE);
			
			// The adapter wraps the same array the row listener reads, so list position n shows
			// communities[n].
			final CommunityAdapter communityAdapter = new CommunityAdapter(activity.communities, activity);
			//显示结果
			activity.resultList.setVisibility(View.VISIBLE);
			activity.resultList.setAdapter(communityAdapter);
			// The row listener receives this object so it can reach the activity and its
			// communities array.
			activity.resultList.setOnItemClickListener(new CommunityListItemClickListener(this));
			communityAdapter.notifyDataSetChanged();
		}

	}
}
