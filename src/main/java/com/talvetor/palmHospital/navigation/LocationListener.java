package com.talvetor.palmHospital.navigation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;

public class LocationListener implements BDLocationListener {
	final MapActivity2 activity;

	public LocationListener(MapActivity2 activity) {
		this.activity = activity;
	}
	
	/**
	 * A route is planned only while autoLocate is set. It is cleared on the first fix, so later
	 * fixes plan nothing until the next startLocation sets it. The destination is the activity's
	 * latitude and longitude, and the city is fixed to 武汉.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		if (activity.autoLocate) {
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			activity.origin = new LatLng(location.getLatitude(),
					location.getLongitude());
			if (activity.autoLocate) {
				activity.autoLocate = false;
			}
			// 从当前位置规划到医院的公交路线
			if (activity.origin != null) {
				PlanNode from = PlanNode.withLocation(activity.origin);
				PlanNode to = PlanNode.withLocation(new LatLng(activity.latitude,
						activity.longitude));
				
				activity.routeSearch.transitSearch(new TransitRoutePlanOption().from(
						from).city("武汉").to(to));
			}
			
		}

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
