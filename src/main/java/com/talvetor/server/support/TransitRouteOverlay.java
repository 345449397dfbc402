/*
 * Turns one TransitRouteLine into Baidu map overlay options. setRouteLine has to come before
 * buildOverlayOptions, which returns null while no route is set. Each step with two or more way
 * points becomes a polyline coloured by its step type. The start and end locations become markers
 * layered above the lines.
 */
package com.talvetor.server.support;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线覆盖物: the start and end markers of a transit route and a line along each of its steps
 * (bus, subway and walking in their own colours).
 */
public class TransitRouteOverlay extends MapOverlayManager {
	/**
	 * These are ARGB colours with a full alpha byte, so the lines draw opaque.
	 */
	private static final int COLOR_BUS = 0xFF1E6FB8;
	private static final int COLOR_SUBWAY = 0xFFD32F2F;
	private static final int COLOR_WALKING = 0xFF43A047;

	private TransitRouteLine routeLine = null;

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setRouteLine(TransitRouteLine line) {
		this.routeLine = line;
	}

	@Override
	public final List<OverlayOptions> buildOverlayOptions() {
		// null means no route was set. This differs from an empty list, which means a route with
		// nothing drawable.
		if (routeLine == null) {
			return null;
		}
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine.getAllStep() != null) {
			for (TransitStep step : routeLine.getAllStep()) {
				// A polyline needs at least two points. Steps whose way points are null or hold a
				// single point are skipped rather than drawn.
				if (step.getWayPoints() != null && step.getWayPoints().size() > 1) {
					// zIndex 0 keeps the lines under the markers at zIndex 10, so the start and
					// end icons stay visible where a line crosses them.
					options.add(new PolylineOptions().points(step.getWayPoints()).width(10)
							.color(colorOf(step)).zIndex(0));
				}
			}
		}
		// Both the node and its location are checked because either may be null. When one is
		// missing, only that marker is left out.
		if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
			options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
					.icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png")).zIndex(10));
		}
		if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
			options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
					.icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png")).zIndex(10));
		}
		return options;
	}

	/**
	 * Example: a BUSLINE step gets COLOR_BUS and a SUBWAY step gets COLOR_SUBWAY. Every other step
	 * type, walking included, falls through to COLOR_WALKING.
	 */
	private static int colorOf(TransitStep step) {
		if (step.getStepType() == TransitStep.TransitRouteStepType.BUSLINE)
			return COLOR_BUS;
		if (step.getStepType() == TransitStep.TransitRouteStepType.SUBWAY)
			return COLOR_SUBWAY;
		return COLOR_WALKING;
	}

	/**
	 * Both click handlers return false, which reports the click as not handled by this overlay.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
