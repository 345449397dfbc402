/*
 * Shows the hospital on a Baidu map, centered on coordinates from PalmHospitalApplication, with a
 * marker, an indoor floor picker and three actions. These are a nearby-place search through a
 * popup, route navigation that first starts device location, and indoor navigation, which opens
 * InternalNavigationActivity. Results arrive asynchronously in separate listener classes built
 * with this activity, which use its package-visible fields and hideProgress. onCreate's order
 * matters: initViews initialises the SDK before inflating the MapView, and initMap and initMenu
 * need the map it obtains. The MapView is driven by onPause, onResume and onDestroy, and the
 * search objects are destroyed in onDestroy.
 */
package com.talvetor.palmHospital.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.IndoorFloorPicker;
import com.talvetor.palmHospital.view.PoiMenuView;

import java.lang.reflect.Field;

import roboguice.inject.InjectExtra;

@SuppressLint("NewApi")
public class MapActivity2 extends BaseActivity implements OnClickListener,PopItemClickListener{

	@Inject
	Application application;
	/**
	 * RoboGuice fills these from the extras put in by createIntent under the same keys.
	 */
	@InjectExtra(value="hspName")
	protected String hospitalName;
	@InjectExtra(value = "address")
	protected String address;
	TextView hospitalNameView;
	TextView addressView;
	PoiMenuView poiMenu;
	IndoorFloorPicker floorPicker;
	MapPopupWindow popWindow;
	/**
	 * Static, so it is shared by every instance; onDestroy clears it only when it still belongs to
	 * this instance's map.
	 */
	static BaiduMap baiduMap;
	LinearLayout searchNearbyLayout;
	LinearLayout navigationLayout;
	LinearLayout indoorNavLayout;
	LocationClient locationClient;
	LocationListener locationListener;
	LocationClientOption locationOption;
	LatLng origin;
	private LatLng center;
	RouteResultListener routeListener;
	private MapView mapView;
	double longitude;
	double latitude;
	private Marker centerMarker;
	
	private RelativeLayout rootLayout;
	private ProgressDialog progressDialog;
	private PoiSearch poiSearch = null;
	MapBaseIndoorMapInfo indoorInfo = null;
	/**
	 * Nearby search radius in meters around the hospital center.
	 */
	private int searchRadius = 1000;
	boolean autoLocate = true;
	/**
	 * Created once per activity and destroyed in onDestroy; its result listener is attached only
	 * in startLocation.
	 */
	RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
	OnMarkerClickListener markerClickListener = new MarkerClickListener(this);

	public static Intent createIntent(Activity activity, String hspName,
			String address) {
		Intent intent = new IntentBuilder(activity, MapActivity2.class).build();
		intent.putExtra("hspName", hspName);
		intent.putExtra("address", address);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		initViews();
		initMap();
		initMenu();
		this.getStatusBarHeight();
		initPoiSearch();
	}

	private void initViews() {
		// The Baidu SDK must be initialised before a layout containing a MapView is inflated, so
		// this precedes setContentView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.mapactivity_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.ll_mapactivity_main);
		mapView = (MapView) findViewById(R.id.bmapView);
		hospitalNameView = (TextView) findViewById(R.id.tv_hsp_name);
		addressView = (TextView) findViewById(R.id.tv_hsp_address);
		searchNearbyLayout = (LinearLayout) findViewById(R.id.ll_search_nearby);
		navigationLayout = (LinearLayout) findViewById(R.id.ll_navigation);
		indoorNavLayout = (LinearLayout) findViewById(R.id.ll_indoor_navigation);
		searchNearbyLayout.setOnClickListener(this);
		navigationLayout.setOnClickListener(this);
		indoorNavLayout.setOnClickListener(this);
		hospitalNameView.setText(hospitalName);
		addressView.setText(address);
		baiduMap = mapView.getMap();	
		
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setIndoorEnable(true);
	}

	private void initTitleBar() {
		com.actionbarsherlock.app.ActionBar actionbar = getSupportActionBar();
		ActionBarUtil.setupBackTitle(this, actionbar, "地图导航");
	}

	private void initMenu() {
		poiMenu = new PoiMenuView(this);
		rootLayout.addView(poiMenu);
		floorPicker = new IndoorFloorPicker(this);
		baiduMap.setOnBaseIndoorMapListener(new IndoorMapListener(this));
		poiMenu.setOnItemClickListener(new FloorItemClickListener(this));
	}

	public void initMap() {
		// The cast requires the injected Application to be PalmHospitalApplication.
		latitude = ((PalmHospitalApplication)application).getHospitalDetail().getLatitude();
		longitude = ((PalmHospitalApplication)application).getHospitalDetail().getLongitude();
		center = new LatLng(latitude, longitude);
		baiduMap = mapView.getMap();
		// 设置地图中心
		MapStatusUpdate status = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(center).zoom(18)
						.build());
		baiduMap.setMapStatus(status);
		BitmapDescriptor descriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		// 设置中心点覆盖物
		OverlayOptions options = new MarkerOptions().position(center)
				.icon(descriptor).zIndex(5);
		// 添加中心点标记
		centerMarker = (Marker) baiduMap.addOverlay(options);
		// 集中点点击事件
		baiduMap.setOnMarkerClickListener(markerClickListener);
	}

	public static void log(String msg) {
		Log.i("MAP", msg);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Compared against this instance's map so a newer instance's static reference is not
		// wiped.
		if (baiduMap == mapView.getMap())
			baiduMap = null;
		mapView.onDestroy();
		// poiSearch is non-null here because onCreate always runs initPoiSearch.
		poiSearch.destroy();
		routeSearch.destroy();
		if (locationClient != null)
			locationClient.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		// 周边点击操作
		case R.id.ll_search_nearby:
			showSearchPopup();
			break;
		// 导航点击操作,获取起点坐标与终点坐标后进行路径规划
		case R.id.ll_navigation:
			// The progress dialog stays up until hideProgress is called.
			showProgress(this);
			this.startLocation();
			break;
		case R.id.ll_indoor_navigation:
			Intent intent = new Intent(MapActivity2.this,
					InternalNavigationActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	/**
	 * 开启当前位置的定位
	 */
	private void startLocation() {
		autoLocate = true;
		// Any previous client is stopped before a new one is made, so repeated taps do not leave
		// two clients reporting.
		if (locationClient != null)
			locationClient.stop();
		locationClient = new LocationClient(this);
		locationListener = new LocationListener(this);
		locationClient.registerLocationListener(locationListener);
		locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);
		// Requests Baidu bd09ll coordinates with a fix every 1000 ms, GPS enabled.
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(1000);

		locationClient.setLocOption(locationOption);
		locationClient.start();

		// A fresh route listener replaces the previous one on each navigation request.
		routeListener = new RouteResultListener(this);
		routeSearch.setOnGetRoutePlanResultListener(routeListener);
	}

	@SuppressLint("NewApi")
	private void showSearchPopup() {
		popWindow = new MapPopupWindow(this);
		popWindow.setListener(this);
		int statusBarHeight = this.getStatusBarHeight();
		float actionBarHeight = this.getSupportActionBar().getHeight();
		// Pins the popup below the status and action bars: a 50 px status bar and a 96 px action
		// bar give a y of 146.
		popWindow.showAtLocation(this.findViewById(R.id.ll_indoor_navigation),
				Gravity.TOP, 0, (int) (statusBarHeight + actionBarHeight));
		popWindow.setHospitalName(hospitalName);
	}

	private int getStatusBarHeight() {
		int result = 0;
		try {
			// Reads the status bar dimen id by reflection from the platform's internal R class; if
			// any step fails, 75 pixels is used.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int y = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(y);
		} catch (Exception e) {
			Log.d("mylog", "get status bar height fail");
			e.printStackTrace();
			result = 75;
		}
		return result;
	}

	@Override
	public void setOnPopItemClickListener(View v) {
		// Shown before the switch; an empty custom keyword dismisses it again and shows a toast.
		this.showProgress(this);
		switch (v.getId()) {
		case R.id.tv_search:
			if (TextUtils.isEmpty(popWindow.getSearchText())) {
				hideProgress();
				Toast.makeText(this, "搜索类型不能为空", Toast.LENGTH_LONG).show();
			} else {
				searchNearby(popWindow.getSearchText());
			}
			break;
		case R.id.tv_hotel:
			searchNearby("酒店");
			break;
		case R.id.tv_bank:
			searchNearby("银行");
			break;
		case R.id.tv_bus:
			searchNearby("公交站");
			break;
		case R.id.tv_metro:
			searchNearby("地铁");
			break;
		case R.id.tv_res:
			searchNearby("餐馆");
			break;
		default:
			break;
		}
	}

	private void initPoiSearch() {
		poiSearch = PoiSearch.newInstance();
		OnGetPoiSearchResultListener listener = new PoiSearchListener(this);
		poiSearch.setOnGetPoiSearchResultListener(listener);
	}

	/**
	 * 检索周边信息
	 * 
	 * @param key
	 */
	public void searchNearby(String key) {
		// The search is centered on the hospital, not the user, within searchRadius meters.
		PoiNearbySearchOption option = new PoiNearbySearchOption().keyword(key)
				.location(center).radius(searchRadius);
		poiSearch.searchNearby(option);
	}

	private void showProgress(Context context) {
		// One dialog is reused across calls. Setting its content after show replaces the default
		// layout with R.layout.progress.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(R.layout.progress);
	}

	final void hideProgress() {
		// Does nothing if showProgress has never created the dialog.
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
