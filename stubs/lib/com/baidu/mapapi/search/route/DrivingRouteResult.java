// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.DrivingRouteResult); the stand-in only plans
// transit routes, so this is never produced.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
