/*
 * Handles location fixes for the community search screen. A GPS, network or offline fix hides the
 * result list, focuses the search box and stops the location client. It then logs the fix's
 * fields, stores its city on the activity, points the search button at a city search and starts a
 * nearby search from the coordinates. Server, network, criteria and unknown result types return
 * early, so nothing is logged, the client is not stopped and no search starts.
 */
package com.dalvilio.trends;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalvilio.trends.log.LogHelper;

class CommunityLocationListener implements BDLocationListener {
	final SearchCommunityActivity activity;

	CommunityLocationListener(SearchCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Receive Location
		StringBuffer sb = new StringBuffer(256);
		// Collects a readable dump of the fix, which is only logged when one of the three success
		// branches falls through to the end.
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		// The three success branches end with the same UI steps: hide the results, make the search
		// box focusable and give it focus, then stop the client before the search below starts.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
			sb.append("\nheight : ");
			sb.append(location.getAltitude());
			sb.append("\ndirection : ");
			sb.append(location.getDirection());
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			sb.append("\ndescribe : ");
			sb.append("gps定位成功");
			activity.resultList.setVisibility(View.GONE);
			activity.searchEdit.setFocusableInTouchMode(true);
			activity.searchEdit.requestFocus();
			activity.locationClient.stop();
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			// 运营商信息
			sb.append("\noperationers : ");
			sb.append(location.getOperators());
			sb.append("\ndescribe : ");
			sb.append("网络定位成功");
			activity.resultList.setVisibility(View.GONE);
			activity.searchEdit.setFocusableInTouchMode(true);
			activity.searchEdit.requestFocus();
			activity.locationClient.stop();
		} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
			sb.append("\ndescribe : ");
			sb.append("离线定位成功，离线定位结果也是有效的");
			activity.resultList.setVisibility(View.GONE);
			activity.searchEdit.setFocusableInTouchMode(true);
			activity.searchEdit.requestFocus();
			activity.locationClient.stop();
		} else if (location.getLocType() == BDLocation.TypeServerError) {
			sb.append("\ndescribe : ");
			sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			return;
		} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
			sb.append("\ndescribe : ");
			sb.append("网络不同导致定位失败，请检查网络是否通畅");
			return;
		} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
			sb.append("\ndescribe : ");
			sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			return;
		} else {
			return;
		}
		sb.append("\ngetAltitude : ");
		sb.append(location.getAltitude());
		sb.append("\ndescribeContents : ");
		sb.append(location.describeContents());
		sb.append("\ngetCity : ");
		sb.append(location.getCity());
		sb.append("\ngetCityCode : ");
		sb.append(location.getCityCode());
		sb.append("\ngetCoorType : ");
		sb.append(location.getCoorType());
		sb.append("\ngetCountry : ");
		sb.append(location.getCountry());
		sb.append("\ngetCountryCode : ");
		sb.append(location.getCountryCode());
		sb.append("\ngetDirection : ");
		sb.append(location.getDirection());
		sb.append("\ngetDistrict : ");
		sb.append(location.getDistrict());
		sb.append("\ngetFloor : ");
		sb.append(location.getFloor());
		sb.append("\ngetNetworkLocationType : ");
		sb.append(location.getNetworkLocationType());
		sb.append("\ngetProvince : ");
		sb.append(location.getProvince());
		sb.append("\ngetRadius : ");
		sb.append(location.getRadius());
		sb.append("\ngetStreet : ");
		sb.append(location.getStreet());
		sb.append("\ngetStreetNumber : ");
		sb.append(location.getStreetNumber());
		LogHelper.logInfo("SearchCommunityActivity",sb.toString());
		// Stores the fix's city on the activity, then replaces the search button's listener so
		// later taps run the activity's city search.
		activity.city = location.getCity();
		activity.searchButton.setOnClickListener(new CommunitySearchClickListener(this));
		LogHelper.logInfo("SearchCommunityActivity","start poi search......");
		// Starts the nearby search from the fix's raw coordinates, once for each successful fix.
		activity.searchNearby(location.getLatitude(), location.getLongitude());
	}
}
