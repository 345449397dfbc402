// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.TransitStep): one leg of a transit route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TransitStep {
	List<LatLng> wayPoints;
	TransitRouteStepType stepType;

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}

	public TransitRouteStepType getStepType() {
		return stepType;
	}

	/** The SDK's own spelling (WAKLING). */
	public enum TransitRouteStepType {
		BUSLINE, SUBWAY, WAKLING
	}
}
