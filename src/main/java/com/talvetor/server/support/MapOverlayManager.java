/*
 * Keeps a set of map overlays in step with what a subclass supplies: addOverlays removes the
 * previous overlays, asks buildOverlayOptions for new options, adds each one to the map and
 * records the returned Overlay objects, which clearOverlays and zoomToFit use later. With a null
 * map every operation returns at once.
 */
package com.talvetor.server.support;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMap.OnPolylineClickListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图覆盖物[Overlay] 管理器
 *
 */
public abstract class MapOverlayManager implements OnMarkerClickListener, OnPolylineClickListener {
	BaiduMap map = null;

	private List<OverlayOptions> pendingOptions = null;
	/**
	 * Holds the overlays placed by the last addOverlays; subclasses read it to tell their own
	 * markers apart.
	 */
	List<Overlay> overlays = null;
	
	
	public MapOverlayManager(BaiduMap baiduMap) {
		map = baiduMap;
		
		if(pendingOptions == null)
			pendingOptions = new ArrayList<OverlayOptions>();
		if(overlays == null)
			overlays = new ArrayList<Overlay>();
	}
	
	public abstract List<OverlayOptions> buildOverlayOptions();
	
	public final void addOverlays() {
		if (map == null) {
			return;
		}

		clearOverlays();

		// buildOverlayOptions runs twice here, once for the null check and once for the list that
		// is added; a null result adds nothing, so the map stays empty after the clear.
		if(buildOverlayOptions() != null) 
			pendingOptions.addAll(buildOverlayOptions());
		
		Overlay overlay;
		for (OverlayOptions option : pendingOptions) {
			overlay = map.addOverlay(option);
			overlays.add(overlay);
		}
	}
	
	public final void clearOverlays() {
		if (map == null) {
			return;
		}

		for (Overlay overlay : overlays) {
			overlay.remove();
		}

		pendingOptions.clear();
		overlays.clear();
	}

	public void zoomToFit() {
		if (map == null) 
			return;
		
		if (overlays.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			
			for (Overlay overlay : overlays) {
				// Only markers add points to the bounds; polylines and other overlay types are
				// ignored when fitting the view.
				if (overlay instanceof Marker) {
					LatLng p = ((Marker) overlay).getPosition();
					builder.include(p);
				}
			}
			
			map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}
}
