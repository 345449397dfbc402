/*
 * Places numbered markers for the points of a POI search result and maps taps on them back to
 * positions in that result. After setPoiResult, the inherited addOverlays draws the markers, and a
 * tap on one of them reaches onMarkerIndexClick, which returns false unless it is overridden.
 */
package com.talvetor.server.support;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlayManager extends MapOverlayManager {
	private PoiResult poiResult = null;
	
	public PoiOverlayManager(BaiduMap baiduMap) {
		super(baiduMap);
	}
	
	public void setPoiResult(PoiResult result) {
		poiResult = result;
	}

	@Override
	public final List<OverlayOptions> buildOverlayOptions() {
		List<OverlayOptions> markerOptions = null;
		if (poiResult != null && poiResult.getAllPoi() != null) {
			markerOptions = new ArrayList<OverlayOptions>();
			// i walks every POI, while j counts the markers placed and stops the loop at 10; a POI
			// without a location is skipped but keeps its index. Example: if POI 0 has no
			// location, POI 1 gets Icon_mark1.png with index 1.
			for (int i = 0, j = 0; i < poiResult.getAllPoi().size(); i++) {
				if (j >= 10) {
					break;
				}
				
				if (poiResult.getAllPoi().get(i).location != null) {
					j++;
					Bundle bundle = new Bundle();
					bundle.putInt("index", i);
					markerOptions.add(new MarkerOptions().icon(
									BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + j + ".png"))
									.extraInfo(bundle).position(poiResult.getAllPoi().get(i).location));
				}
			}
		}
		// Null when there is no result or no POI list, so addOverlays then shows nothing.
		return markerOptions;
	}
	
	public PoiResult getPoiResult() {
		return poiResult;
	}
	
	public boolean onMarkerIndexClick(int index) {
		return false;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Ignores markers that this manager did not add, as well as markers without extra info.
		if (overlays.contains(marker)) {
			if (marker.getExtraInfo() != null) {
				return onMarkerIndexClick(marker.getExtraInfo().getInt("index"));
			}
		}
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
