/*
 * Draws a transit route from a route plan result on MapActivity2's map. The other route callbacks
 * have empty bodies, so walking, driving, biking, mass transit and indoor results are ignored.
 */
package com.talvetor.palmHospital.navigation;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.talvetor.server.support.TransitRouteOverlay;

public class RouteResultListener implements OnGetRoutePlanResultListener {
	final MapActivity2 activity;

	public RouteResultListener(MapActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		activity.hideProgress();
		// A missing result and any non-success error code both end with the same toast. The
		// progress indicator is hidden beforehand in every case.
		if (result == null
		|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The new overlay becomes the map's marker click listener, which replaces any POI
			// overlay set earlier.
			TransitRouteOverlay overlay = new TransitRouteOverlay(MapActivity2.baiduMap);
			MapActivity2.baiduMap.setOnMarkerClickListener(overlay);
			// Only the first route line is drawn, and the map is then zoomed to fit it.
			overlay.setRouteLine(result.getRouteLines().get(0));
			overlay.addOverlays();
			overlay.zoomToFit();
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
		
	}
	
	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
	
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
		
	}

}
