// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Marker): a point overlay (drawn as a dot).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	LatLng position;

	Marker() {
	}

	public LatLng getPosition() {
		return position;
	}

	/** The stand-in's MarkerOptions has no title(), so a marker has no title. */
	public String getTitle() {
		return null;
	}
}
