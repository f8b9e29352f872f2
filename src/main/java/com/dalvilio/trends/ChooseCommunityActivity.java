/*
 * Lets the user pick a community from the array in the "communityBeans" extra, shown both as a
 * list and on a Baidu map. The map starts with a marker on the first community and is centred on
 * it. The selected index, marker icon, the intent's uid, uname and password, and an add-community
 * response handler are kept in package-visible fields. The list item, confirm and search listeners
 * each receive this activity. The MapView's lifecycle methods are forwarded from the activity's.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalvilio.trends.adapter.CommunityAdapter;
import com.dalvilio.trends.bean.CommunityBean;
import com.linknock.im.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * @description 选择附近的社区：列表中点选，地图标记随之移动，确定后加入
 */
public class ChooseCommunityActivity extends BaseTitleActivity {
	CommunityBean[] communities;
	/**
	 * Starts at 0, matching the first community that the map marks at start.
	 */
	int selectedIndex = 0;
	MapView mapView;
	BitmapDescriptor markerIcon;
	/**
	 * Created during field initialization, before onCreate runs, with this activity.
	 */
	AsyncHttpResponseHandler addCommunityHandler = new ChooseCommunityResponseHandler(this);
	String uid;
	String uname;
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getStringExtra("uid");
		uname = getIntent().getStringExtra("uname");
		password = getIntent().getStringExtra("password");
		communities = (CommunityBean[]) getIntent().getSerializableExtra("communityBeans");
		// The Baidu map SDK is initialized before setContentView inflates the layout that holds
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_choose_community);
		initTitleBar();
		titleText.setText(R.string.choose_community);
		mapView = (MapView) findViewById(R.id.bmapView);
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.choose_community_marker);

		ListView listView = (ListView) findViewById(R.id.community_list);
		CommunityAdapter adapter = new CommunityAdapter(communities, this);
		// The value is passed to the adapter unchanged.
		adapter.setMode(10000);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommunityItemClickListener(this, adapter));
		findViewById(R.id.confirm_community).setOnClickListener(new ConfirmCommunityListener(this));
		findViewById(R.id.search_other_community).setOnClickListener(new SearchCommunityListener(this));

		// 标记定位到的社区(第一个)并居中
		LatLng ll = new LatLng(communities[0].getLatitude(), communities[0].getLontitude());
		mapView.getMap().addOverlay(new MarkerOptions().position(ll).icon(markerIcon));
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's onResume, onPause and onDestroy forwarded to it to run its
		// own lifecycle.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
