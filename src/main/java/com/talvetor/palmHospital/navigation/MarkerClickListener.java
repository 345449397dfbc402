/*
 * Logs the title of a tapped map marker and consumes the click.
 */
package com.talvetor.palmHospital.navigation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final MapActivity2 activity;

	MarkerClickListener(MapActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		MapActivity2.log("marker clicked" + marker.getTitle());
		// Returning true marks the click as handled.
		return true;
	}
	
}
