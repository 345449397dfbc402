// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap): the map controller behind a MapView, without
// tiles or native code. It keeps the overlays added to it, the map status (centre, zoom; the visible bounds
// follow from the view's size), and the listeners; a tap on the MapView near a marker tells the marker listener.
// Indoor maps: the buildings listed in baidu-indoor.txt (read through StandInData: class path, else stubs/lib/),
//   id|latitude|longitude|radius in metres|floors (comma separated, the first one shown)
// When indoor maps are enabled and the map is centred within a building's radius at zoom 17 or more, the
// indoor listener hears onBaseIndoorMapMode(true, info) (posted on the main looper); (false, null) on leaving.
package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.util.StandInData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private static final float MIN_ZOOM = 3f, MAX_ZOOM = 21f, INDOOR_MIN_ZOOM = 17f;
	private static final String INDOOR_FILE = "baidu-indoor.txt";

	private final MapView view;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private LatLng target = new LatLng(39.915, 116.404);
	private float zoom = 12f;
	private boolean indoorEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnBaseIndoorMapListener indoorListener;
	private List<MapBaseIndoorMapInfo> indoorMaps;
	private MapBaseIndoorMapInfo focusedIndoor;
	private boolean indoorCheckPosted;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** The stand-in has one map type (a plain background). */
	public void setMapType(int mapType) {
	}

	public void setIndoorEnable(boolean enabled) {
		indoorEnabled = enabled;
		postIndoorCheck();
	}

	public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
		indoorListener = listener;
		focusedIndoor = null;
		postIndoorCheck();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		if (update.status != null) {
			if (update.status.target != null) {
				target = update.status.target;
			}
			if (!Float.isNaN(update.status.zoom)) {
				zoom = clampZoom(update.status.zoom);
			}
		} else if (update.bounds != null) {
			LatLngBounds b = update.bounds;
			target = b.getCenter();
			double spanLng = b.northeast.longitude - b.southwest.longitude;
			double spanLat = b.northeast.latitude - b.southwest.latitude;
			double unit = density() * 256 / 360.0;
			double zoomLng = spanLng > 0 ? log2(width() * 0.9 / (spanLng * unit)) : MAX_ZOOM;
			double zoomLat = spanLat > 0 ? log2(height() * 0.9 / (spanLat * unit / cosLat())) : MAX_ZOOM;
			zoom = clampZoom((float) Math.min(zoomLng, zoomLat));
		}
		view.invalidate();
		postIndoorCheck();
	}

	public MapStatus getMapStatus() {
		double halfLng = width() / 2.0 / pixelsPerDegreeLng();
		double halfLat = height() / 2.0 / pixelsPerDegreeLat();
		LatLngBounds bound = new LatLngBounds.Builder()
				.include(new LatLng(target.latitude + halfLat, target.longitude + halfLng))
				.include(new LatLng(target.latitude - halfLat, target.longitude - halfLng)).build();
		return new MapStatus(target, zoom, bound);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	/** Removes every overlay. */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		view.invalidate();
	}

	public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker && ((Marker) overlay).position != null
					&& bounds.contains(((Marker) overlay).position)) {
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public MapBaseIndoorMapInfo.SwitchFloorError switchBaseIndoorMapFloor(String floor, String indoorId) {
		if (focusedIndoor == null || !focusedIndoor.id.equals(indoorId)) {
			return MapBaseIndoorMapInfo.SwitchFloorError.FOCUSED_ID_ERROR;
		}
		if (!focusedIndoor.floors.contains(floor)) {
			return MapBaseIndoorMapInfo.SwitchFloorError.FLOOR_OVERLFLOW;
		}
		focusedIndoor.curFloor = floor;
		view.invalidate();
		return MapBaseIndoorMapInfo.SwitchFloorError.SWITCH_OK;
	}

	// ---- used by the stand-in's own classes ----

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
		view.invalidate();
	}

	/** Overlays in drawing order: by zIndex, then in the order they were added. */
	List<Overlay> overlaysInDrawingOrder() {
		List<Overlay> sorted = new ArrayList<Overlay>(overlays);
		Collections.sort(sorted, new Comparator<Overlay>() {
			@Override
			public int compare(Overlay a, Overlay b) {
				return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
			}
		});
		return sorted;
	}

	MapBaseIndoorMapInfo focusedIndoor() {
		return focusedIndoor;
	}

	PointF toScreen(LatLng p) {
		return new PointF((float) (width() / 2.0 + (p.longitude - target.longitude) * pixelsPerDegreeLng()),
				(float) (height() / 2.0 - (p.latitude - target.latitude) * pixelsPerDegreeLat()));
	}

	/** A tap on the view at (x, y): the topmost marker within reach is clicked. */
	void onTap(float x, float y) {
		List<Overlay> order = overlaysInDrawingOrder();
		Collections.reverse(order);
		// A marker counts as hit within 24 dp of its point, not by its icon's bounds as in the
		// SDK; the first marker hit ends the search even when no listener is set.
		float markerReach = 24 * density();
		for (Overlay overlay : order) {
			if (overlay instanceof Marker && ((Marker) overlay).position != null) {
				PointF p = toScreen(((Marker) overlay).position);
				if (Math.hypot(p.x - x, p.y - y) <= markerReach) {
					if (markerClickListener != null) {
						markerClickListener.onMarkerClick((Marker) overlay);
					}
					return;
				}
			}
		}
	}

	void destroy() {
		clear();
		mainHandler.removeCallbacksAndMessages(null);
		indoorListener = null;
		markerClickListener = null;
	}

	private void postIndoorCheck() {
		if (indoorCheckPosted) {
			return;
		}
		indoorCheckPosted = true;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				indoorCheckPosted = false;
				checkIndoor();
			}
		});
	}

	private void checkIndoor() {
		if (indoorListener == null) {
			return;
		}
		MapBaseIndoorMapInfo inside = null;
		if (indoorEnabled && zoom >= INDOOR_MIN_ZOOM) {
			if (indoorMaps == null) {
				indoorMaps = loadIndoorMaps();
			}
			for (MapBaseIndoorMapInfo info : indoorMaps) {
				if (DistanceUtil.getDistance(target, info.centre) <= info.radius) {
					inside = info;
					break;
				}
			}
		}
		if (inside != focusedIndoor) {
			focusedIndoor = inside;
			view.invalidate();
			indoorListener.onBaseIndoorMapMode(inside != null, inside);
		}
	}

	private List<MapBaseIndoorMapInfo> loadIndoorMaps() {
		List<MapBaseIndoorMapInfo> maps = new ArrayList<MapBaseIndoorMapInfo>();
		for (String[] f : StandInData.read(INDOOR_FILE)) {
			if (f.length < 5) {
				continue;
			}
			ArrayList<String> floors = new ArrayList<String>(Arrays.asList(f[4].split(",")));
			MapBaseIndoorMapInfo info = new MapBaseIndoorMapInfo(f[0], floors, floors.get(0));
			info.centre = new LatLng(Double.parseDouble(f[1]), Double.parseDouble(f[2]));
			info.radius = Double.parseDouble(f[3]);
			maps.add(info);
		}
		return maps;
	}

	private float density() {
		return view.getResources().getDisplayMetrics().density;
	}

	private int width() {
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		return view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
	}

	private int height() {
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		return view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
	}

	private double cosLat() {
		return Math.cos(Math.toRadians(target.latitude));
	}

	private double pixelsPerDegreeLng() {
		return density() * 256 * Math.pow(2, zoom) / 360.0;
	}

	/**
	 * One north-south scale, taken at the centre's latitude, serves the whole view, where the
	 * SDK's Mercator projection stretches more toward the poles.
	 */
	private double pixelsPerDegreeLat() {
		return pixelsPerDegreeLng() / cosLat();
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2);
	}

	private static float clampZoom(float z) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}

	public interface OnBaseIndoorMapListener {
		void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
	}
}
