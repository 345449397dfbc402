/*
 * Handles POI search results for MapActivity2. It hides the progress indicator and the popup, then
 * either reports no result, redraws the map with one marker per place and zooms to fit them, or
 * lists suggested cities. Detail results are shown as a toast, and indoor results are not handled.
 */
package com.talvetor.palmHospital.navigation;

import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchListener implements OnGetPoiSearchResultListener {
	final MapActivity2 activity;

	PoiSearchListener(MapActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetPoiResult(PoiResult result) {
		activity.hideProgress();
		activity.popWindow.dismiss();
		// A null result and a not-found error take the same path and return before any of the
		// later error checks.
		if (result == null
		|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(activity, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Earlier overlays such as a previous search or route are cleared first. The new
			// overlay also becomes the marker click listener, so taps reach PoiOverlay.
			MapActivity2.baiduMap.clear();
			PoiOverlay overlay = new PoiOverlay(activity, MapActivity2.baiduMap);
			MapActivity2.baiduMap.setOnMarkerClickListener(overlay);
			overlay.setPoiResult(result);
			overlay.addOverlays();
			overlay.zoomToFit();
		}

		// For suggested cities A and B the loop builds 在A,B,找到结果, with a trailing comma left after
		// the last city. Error codes other than the three checked here show nothing.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 搜索关键字有歧义时，列出建议的城市
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(activity, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
	}
	
}
