/*
 * Handles taps in the community list of ChooseCommunityActivity. It keeps only one row's check
 * icon visible and shows the chosen community on the map. The selected row is stored in the
 * activity's selectedIndex field and mirrored into the adapter, which ConfirmCommunityListener
 * later reads. The map is cleared and gets a single marker at the community's coordinates, then is
 * recentred there.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalvilio.trends.adapter.CommunityAdapter;
import com.linknock.im.R;

class CommunityItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCommunityActivity activity;
	private final CommunityAdapter adapter;

	CommunityItemClickListener(ChooseCommunityActivity activity, CommunityAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	/**
	 * 选中社区的列表监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView lv = (ListView) parent;
		// Clears the icon of the previously selected row, but only when that row is on screen. Row
		// 0 and re-tapping the same row are skipped here.
		if (activity.selectedIndex != 0 && activity.selectedIndex != position) {
			int visiblePos = lv.getFirstVisiblePosition();
			// List children are indexed from the first visible row. For example, with
			// selectedIndex 7 and first visible position 3, the old row is child 4; getChildAt
			// returns null when that row has scrolled off.
			int relativePos = activity.selectedIndex - visiblePos;
			if (relativePos >= 0) {
				View v = lv.getChildAt(relativePos);
				if (v != null) {
					ImageView iv = (ImageView) v.findViewById(R.id.icon);
					if (iv != null) {
						iv.setVisibility(View.GONE);
					}
				}
			}
		}
		// Re-tapping the selected row leaves the map and adapter untouched.
		if (activity.selectedIndex != position) {
			activity.selectedIndex = position;
			adapter.setSelectedIndex(activity.selectedIndex);
			ImageView iv = (ImageView) view.findViewById(R.id.icon);
			iv.setVisibility(View.VISIBLE);
			// 更改地图当前显示定位点
			LatLng ll = new LatLng(activity.communities[position].getLatitude(),
					activity.communities[position].getLontitude());
			// 显示marker
			// 构建Marker图标
			MarkerOptions option = new MarkerOptions().position(ll).icon(
					activity.markerIcon);
			// 在地图上添加Marker，并显示
			activity.mapView.getMap().clear();
			// The earlier clear() removes the previous marker, so the map only ever shows the
			// marker for the current selection.
			activity.mapView.getMap().addOverlay(option);
			MapStatusUpdate mapLocation = MapStatusUpdateFactory.newLatLng(ll);
			activity.mapView.getMap().setMapStatus(mapLocation);
		}
	}
}
