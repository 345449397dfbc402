// Stand-in for the Baidu Location SDK (com.baidu.location.BDLocationListener), LocSDK 6 and earlier.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
