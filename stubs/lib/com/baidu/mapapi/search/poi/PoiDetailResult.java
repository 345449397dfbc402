// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.poi.PoiDetailResult). The stand-in has no detail
// search, so none is ever produced.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	String name;
	String address;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
