// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.route.RoutePlanSearch). A transit search answers
// with one route of a single straight walking step from the start to the end. The result is posted to the
// listener on the main looper, as the SDK delivers it; after destroy() nothing more is delivered.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;

public class RoutePlanSearch {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		if (option == null || option.from == null || option.to == null) {
			return false;
		}
		final TransitRouteResult result = new TransitRouteResult();
		LatLng from = option.from.location, to = option.to.location;
		if (from == null || to == null) {
			result.error = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
		} else {
			TransitStep step = new TransitStep();
			step.wayPoints = new ArrayList<LatLng>(Arrays.asList(from, to));
			step.stepType = TransitStep.TransitRouteStepType.WAKLING;
			TransitRouteLine line = new TransitRouteLine();
			line.starting = RouteNode.location(from);
			line.terminal = RouteNode.location(to);
			line.steps = new ArrayList<TransitStep>(Arrays.asList(step));
			result.routeLines = new ArrayList<TransitRouteLine>(Arrays.asList(line));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetTransitRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		mainHandler.removeCallbacksAndMessages(null);
	}
}
