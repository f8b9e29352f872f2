/*
 * Receives nearby POI search results for the search screen's map mode. onGetPoiResult copies each
 * hit into the activity's nearbyCommunities array. When at least one exists, it clears the search
 * box, hides the result list, shows the map and confirm button, pins an info window on the first
 * hit, centres the map there and sets a new confirm listener on the button. The info window and
 * confirm listeners are built around this object and read nearbyCommunities later when tapped. A
 * missing result starts another nearby search at the activity's stored position.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dalvilio.trends.bean.CommunityBean;
import com.dalvilio.trends.log.LogHelper;
import com.linknock.im.R;

/**
 * @description 检索服务请求(于检索小区的Activity上使用)
 * 
 *
 */
class CommunityPoiSearchListener implements OnGetPoiSearchResultListener {

	/**
	 * Activity whose coordinates, views and nearbyCommunities array this listener reads and
	 * rewrites.
	 */
	final SearchCommunityActivity activity;

	CommunityPoiSearchListener(SearchCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

		LogHelper.logDebug("SearchCommunityActivity",
				"onGetPoiDetailResult......");
		// Only logs the detail result and changes no state; getLocation() is dereferenced, so a
		// location has to be present.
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
		// 当附近没有住宿小区则重新搜索
		if(result==null || result.getAllPoi()==null){
			// Each null reply issues a new search at the activity's stored latitude and longitude,
			// and the return skips every view update.
			activity.searchNearby(activity.latitude, activity.longitude);
			return;
		}

		// 遍历并复制结果到bean的变量，用于传递到选择小区的Activity
		activity.nearbyCommunities = new CommunityBean[result.getAllPoi().size()];
		int i = 0;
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
			bean.setAddress(poiInfo.city + poiInfo.address);// 加上城市名称
			bean.setName(poiInfo.name);
			bean.setLatitude(poiInfo.location.latitude);
			bean.setLontitude(poiInfo.location.longitude);
			activity.nearbyCommunities[i] = bean;
			i++;
		}

		// 如果用户定位的地方周围小区数量大于0，则继续显示选择按钮,默认显示第一个小区位置
		if (i > 0) {
			// 隐藏搜索等控件
			activity.searchEdit.setText("");
			// Hiding the result list undoes what CommunityListPoiSearchListener shows, which
			// switches the screen from list mode to map mode.
			activity.resultList.setVisibility(View.GONE);
			// 显示地图,确认按钮
			activity.enterButton.setVisibility(View.VISIBLE);
			activity.mapView.setVisibility(View.VISIBLE);

			// 显示自定义标志窗口和地图中标记小区位置
			PoiInfo poiInfo = result.getAllPoi().get(0);
			// This is the first element of the same list that filled nearbyCommunities[0], so the
			// pinned place and the one the confirm button adds are the same.
			final LatLng ll = poiInfo.location;
			// The window shows the raw address, without the city prefix that was stored in the
			// bean.
			View view = activity.getLayoutInflater().inflate(
					R.layout.map_info_window_view, null);
			((TextView) view.findViewById(R.id.community_name))
					.setText(poiInfo.name);
			((TextView) view.findViewById(R.id.community_address))
					.setText(poiInfo.address);
			// Tapping the window opens the chooser with every nearby community, not just the
			// pinned one.
			view.setOnClickListener(new CommunityInfoWindowClickListener(this));
			// The last argument is the window's vertical offset from the point, and 0 places it
			// directly on the location.
			InfoWindow infoWindow = new InfoWindow(view, ll, 0);
			activity.mapView.getMap().showInfoWindow(infoWindow);

			// 地图定位到当前一个小区位置
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			// Moves the map centre to the first hit; only the centre is given in this update.
			activity.mapView.getMap().setMapStatus(u);

			// 注册新的按钮点击事件
			activity.enterButton
					.setOnClickListener(new CommunityConfirmClickListener(this));

		}

	}
}
