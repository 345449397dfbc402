// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.TransitRouteResult).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
	List<TransitRouteLine> routeLines;

	/** Null when no route was found. */
	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}
}
