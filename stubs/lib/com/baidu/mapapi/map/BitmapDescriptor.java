// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor): names a marker image; the stand-in
// never decodes it (markers are drawn as dots).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	final String source;

	BitmapDescriptor(String source) {
		this.source = source;
	}
}
