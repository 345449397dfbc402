// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.WalkingRouteResult); the stand-in only plans
// transit routes, so this is never produced.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
