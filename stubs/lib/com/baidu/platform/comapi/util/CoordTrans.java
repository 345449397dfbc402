// Stand-in for the Baidu Map SDK (com.baidu.platform.comapi.util.CoordTrans): bd09ll to gcj02 conversion.
package com.baidu.platform.comapi.util;

import com.baidu.mapapi.model.LatLng;

public class CoordTrans {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static LatLng baiduToGcj(LatLng p) {
		double x = p.longitude - 0.0065, y = p.latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
	}
}
