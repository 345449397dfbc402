// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Polyline): a line overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
	List<LatLng> points;
	int color;
	int width;

	Polyline() {
	}
}
