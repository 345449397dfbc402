// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.poi.PoiSearch). A nearby search answers from the
// plain place list baidu-places.txt (read through StandInData: class path, else stubs/lib/), one place a line:
//   name|address|latitude|longitude|tags (comma separated)
// A place matches when the keyword is in its name, address or tags and it lies within the radius of the
// centre. At most 10 places, nearest first. The result is posted to the listener on the main looper, as the
// SDK delivers it; after destroy() nothing more is delivered.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.util.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private static final String PLACES_FILE = "baidu-places.txt";
	private static final int PAGE_CAPACITY = 10;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (option == null || option.keyword == null || option.location == null) {
			return false;
		}
		final PoiResult result = new PoiResult();
		final LatLng centre = option.location;
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String[] f : StandInData.read(PLACES_FILE)) {
			if (f.length < 4) {
				continue;
			}
			String tags = f.length > 4 ? f[4] : "";
			if (!(f[0].contains(option.keyword) || f[1].contains(option.keyword) || tags.contains(option.keyword))) {
				continue;
			}
			PoiInfo poi = new PoiInfo();
			poi.name = f[0];
			poi.address = f[1];
			poi.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
			if (option.radius < 0 || DistanceUtil.getDistance(centre, poi.location) <= option.radius) {
				found.add(poi);
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(DistanceUtil.getDistance(centre, a.location),
						DistanceUtil.getDistance(centre, b.location));
			}
		});
		if (found.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.pois = new ArrayList<PoiInfo>(found.subList(0, Math.min(PAGE_CAPACITY, found.size())));
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		mainHandler.removeCallbacksAndMessages(null);
	}
}
