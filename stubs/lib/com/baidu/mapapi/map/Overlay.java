// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Overlay): something BaiduMap.addOverlay put on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
	BaiduMap map;
	int zIndex;
	Bundle extraInfo;

	Overlay() {
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	/** Takes this overlay off its map; nothing happens if it is already off. */
	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}
}
