// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.PolylineOptions): a line through points (a route).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds line overlays from points taken unchecked, even null or fewer than two, unlike Baidu's
 * PolylineOptions, which throws then.
 */
public final class PolylineOptions extends OverlayOptions {
	private List<LatLng> points;
	private int color = 0xFF000000;
	private int width = 5;
	private int zIndex;

	public PolylineOptions() {
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	/** ARGB. */
	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/** Pixels. */
	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	Overlay createOverlay() {
		Polyline polyline = new Polyline();
		polyline.points = points == null ? new ArrayList<LatLng>() : new ArrayList<LatLng>(points);
		polyline.color = color;
		polyline.width = width;
		polyline.zIndex = zIndex;
		return polyline;
	}
}
