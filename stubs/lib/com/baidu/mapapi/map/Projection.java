// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Projection): where a lat/lng is drawn on the map view
// (e.g. to tap a marker in a test).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public Point toScreenLocation(LatLng location) {
		PointF p = map.toScreen(location);
		return new Point(Math.round(p.x), Math.round(p.y));
	}
}
