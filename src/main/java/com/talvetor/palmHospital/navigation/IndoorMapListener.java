/*
 * Shows the floor menu when the map enters a building's indoor view and hides it otherwise.
 */
package com.talvetor.palmHospital.navigation;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;

class IndoorMapListener implements BaiduMap.OnBaseIndoorMapListener {
	final MapActivity2 activity;

	IndoorMapListener(MapActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBaseIndoorMapMode(boolean b, MapBaseIndoorMapInfo info) {
		if (b && info != null) {
			// The picker is filled with this building's floors and stored info, which
			// FloorItemClickListener later reads.
			activity.floorPicker.setFloors(info.getFloors());
			activity.poiMenu.setVisibility(View.VISIBLE);
			activity.poiMenu.setStripAdapter(activity.floorPicker);
			activity.indoorInfo = info;
		} else {
			activity.poiMenu.setVisibility(View.INVISIBLE);
		}
	}
	
}
