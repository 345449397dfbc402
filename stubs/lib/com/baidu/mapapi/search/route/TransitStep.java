// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.TransitStep): one leg of a transit route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class TransitStep {
	RouteNode entrance;
	RouteNode exit;
	List<LatLng> wayPoints;
	int distance;
	int duration;
	String instructions;
	TransitRouteStepType stepType;

	public RouteNode getEntrance() {
		return entrance;
	}

	public RouteNode getExit() {
		return exit;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public String getInstructions() {
		return instructions;
	}

	public TransitRouteStepType getStepType() {
		return stepType;
	}

	/** The SDK's own spelling (WAKLING). */
	public enum TransitRouteStepType {
		BUSLINE, SUBWAY, WAKLING
	}
}
