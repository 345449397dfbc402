// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClientOption).
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	/** Kept for the SDK's signature: the stand-in's location comes from a setting. */
	public void setOpenGps(boolean openGps) {
	}

	/** Kept for the SDK's signature: the stand-in's location setting is taken as given (bd09ll). */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; under 1000 means a single fix, as in the SDK. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
