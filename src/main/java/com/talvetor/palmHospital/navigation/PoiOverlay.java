/*
 * A POI marker overlay that, when a marker is tapped, shows a short toast with that place's name
 * and address.
 */
package com.talvetor.palmHospital.navigation;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.talvetor.server.support.PoiOverlayManager;

class PoiOverlay extends PoiOverlayManager {
	final MapActivity2 activity;
	
	public PoiOverlay(MapActivity2 activity, BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}
	
	@Override
	public boolean onMarkerIndexClick(int index) {
		// The base class handling runs first. The index is then used directly as a position in the
		// result's full POI list.
		super.onMarkerIndexClick(index);
		MapActivity2.log(index + "");
		PoiInfo poi = getPoiResult().getAllPoi().get(index);
		String message = poi.name + " " + poi.address;
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		return true;
	}
}
