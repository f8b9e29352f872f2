/*
 * Lets a user find a residential community on a Baidu map. onCreate reads the account extras,
 * initializes the map SDK, sets up the views, and starts a high-accuracy location client whose
 * results reach CommunityLocationListener. searchNearby and searchInCity share one PoiSearch, and
 * each installs its own result listener before querying. The lifecycle methods forward pause,
 * resume and destroy to the MapView, and stop or restart location depending on whether a city is
 * known yet.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.dalvilio.trends.bean.CommunityBean;
import com.linknock.im.R;

public class SearchCommunityActivity extends BaseTitleActivity {
	MapView mapView;
	EditText searchEdit;
	ListView resultList;
	ImageView searchButton;
	Button enterButton;
	public LocationClient locationClient = null;
	public BDLocationListener myListener = new CommunityLocationListener(this);
	double latitude;
	double longitude;
	CommunityBean[] communities;
	CommunityBean[] nearbyCommunities;
	
	String city;   //当前城市
	
	private PoiSearch mPoiSearch;

	com.loopj.android.http.AsyncHttpResponseHandler httpHandler = new JoinCommunityResponseHandler(this);
	String uid;
	String uname;
	String password;
	boolean needFinish;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The account fields are kept for the join request that JoinCommunityResponseHandler
		// serves; a missing string extra leaves its field null.
		uid = getIntent().getStringExtra("uid");
		uname = getIntent().getStringExtra("uname");
		password = getIntent().getStringExtra("password");
		needFinish = getIntent().getBooleanExtra("need_finish", false);
		// Called before setContentView, because the Baidu SDK must be initialized before a layout
		// containing MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_search_community);
		initTitleBar();
		leftButton.setOnClickListener(new CommunityBackClickListener(this));
		
		searchEdit = (EditText) findViewById(R.id.search_message_text);
		//去除弹起软键盘
		searchEdit.setFocusableInTouchMode(false);
		searchEdit.clearFocus();
		resultList = (ListView) findViewById(R.id.search_result_list);
		searchButton = (ImageView) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(new LocatingHintClickListener(this));
		enterButton = (Button) findViewById(R.id.enter_community);
		// The search icon and the enter button share the same listener type, each with its own
		// instance.
		enterButton.setOnClickListener(new LocatingHintClickListener(this));
		mapView = (MapView) findViewById(R.id.bmapView);
		// Zoom level 16 is applied before any location arrives.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16);
		mapView.getMap().setMapStatus(mapStatusUpdate);
		

		locationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
		locationClient.registerLocationListener(myListener);    //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setScanSpan(1000);//设置连续定位请求的间隔为1000ms
		option.setIsNeedAddress(true);//需要地址信息
		option.setOpenGps(true);//使用gps
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(false);
		// Here, 1000 ms means a fix is requested continuously until onStop.
		option.SetIgnoreCacheException(false);
		option.setProdName("ChatHub-App");//设置产品线名称
		locationClient.setLocOption(option);
		locationClient.start();
		
		// 初始化搜索模块
		mPoiSearch = PoiSearch.newInstance();
	}

	/**
	 * 搜索
	 */
	final void searchInCity(){
		// Searches the typed keyword within city, 50 results per page. Setting the listener
		// replaces the nearby-search listener on the shared PoiSearch, so results go to the list
		// handler.
		OnGetPoiSearchResultListener poisearchListener = new CommunityListPoiSearchListener(this);
		mPoiSearch.setOnGetPoiSearchResultListener(poisearchListener);
		PoiCitySearchOption option = new PoiCitySearchOption();
		// city is null until assigned, and onRestart treats null as "not located yet".
		option.city(city);
		String key = searchEdit.getEditableText().toString();
		option.keyword(key);
		option.pageCapacity(50);
		mPoiSearch.searchInCity(option);
	}
	
	// 按经纬度搜索附近小区
	final void searchNearby(double latitude, double longitude) {
		// Stores the coordinates for later use, then looks for "小区" within 2000 m, nearest first;
		// setting this listener replaces any city-search listener.
		this.latitude = latitude;
		this.longitude = longitude;
		OnGetPoiSearchResultListener poisearchListener = new CommunityPoiSearchListener(this);
		mPoiSearch.setOnGetPoiSearchResultListener(poisearchListener);
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		LatLng latLng = new LatLng(latitude, longitude);
		option.location(latLng);
		option.radius(2000);
		option.keyword("小区");
		option.sortType(PoiSortType.distance_from_near_to_far);
		mPoiSearch.searchNearby(option);
	}

	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		mapView.onDestroy();
		// Destroyed after the map, and only here, so searches stay possible while the activity is
		// stopped.
		mPoiSearch.destroy();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		if (city == null) { // 定位完成前离开了界面, 回来后继续定位
			locationClient.start();
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		// Location stops on every stop, and only a missing city restarts it in onRestart.
		locationClient.stop();
	}
}
