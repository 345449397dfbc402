// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.TransitRouteLine): one planned route,
// its steps, start and end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class TransitRouteLine {
	RouteNode starting;
	RouteNode terminal;
	List<TransitStep> steps;

	public List<TransitStep> getAllStep() {
		return steps;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}
}
