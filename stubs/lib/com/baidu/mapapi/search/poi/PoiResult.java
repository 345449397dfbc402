// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.poi.PoiResult): the places a search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	List<PoiInfo> pois;

	/** Null when nothing was found, as in the SDK. */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	/** The stand-in never answers AMBIGUOUS_KEYWORD, so there are no suggested cities. */
	public List<CityInfo> getSuggestCityList() {
		return new ArrayList<CityInfo>();
	}
}
