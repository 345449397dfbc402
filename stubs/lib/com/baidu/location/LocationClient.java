// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClient). The location comes from the system
// property "baidu.location" = "latitude,longitude[,radius in metres]", default "30.5870,114.2580,30". start()
// posts a fix to every registered listener on the main looper; with a scan span of 1000 ms or more, a fix
// follows every scan span (on the main looper's clock) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String LOCATION_PROPERTY = "baidu.location";
	private static final String DEFAULT_LOCATION = "30.5870,114.2580,30";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable periodicFix = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (option.scanSpan >= 1000) {
				mainHandler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		mainHandler.post(periodicFix);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(periodicFix);
	}

	private void deliver() {
		BDLocation location = currentLocation();
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private static BDLocation currentLocation() {
		String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
		float radius = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 30f;
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), radius);
	}
}
