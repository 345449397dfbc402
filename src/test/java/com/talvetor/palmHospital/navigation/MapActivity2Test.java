/*
 * Tests MapActivity2, opened from the navigation home's map button, through its static baiduMap,
 * its markers and its projection. The nearby popup searches hotels or a typed keyword, the
 * navigation button draws a route to the campus, and the indoor menu switches floors. Helpers list
 * the markers inside the visible bound and tap the map view at a screen point.
 */
package com.talvetor.palmHospital.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.test.StandInTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivity2Test extends StandInTest {

	private static MapActivity2 openMap() throws Exception {
		NavigationRoute.hospitalNavigation().findViewById(R.id.yydh).performClick();
		return startNext(MapActivity2.class);
	}

	private static List<Marker> markersShown() {
		BaiduMap map = MapActivity2.baiduMap;
		// Markers outside the current bound are left out, so a count here reflects only what is on
		// screen.
		return map.getMarkersInBounds(map.getMapStatus().bound);
	}

	private static List<LatLng> positions(List<Marker> markers) {
		List<LatLng> list = new ArrayList<LatLng>();
		for (Marker marker : markers)
			list.add(marker.getPosition());
		return list;
	}

	private static PopupWindow openNearby(MapActivity2 map) {
		map.findViewById(R.id.ll_search_nearby).performClick();
		// The nearby popup is read as the latest popup window the application showed.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void tap(View view, Point p) {
		long t = SystemClock.uptimeMillis();
		// The point is in screen pixels, unlike the plan helper of InternalNavigationTest, which
		// scales from plan units.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	@Test
	public void nearbyHotelsAreMarkedAndTappable() throws Exception {
		MapActivity2 map = openMap();
		final PopupWindow popup = openNearby(map);
		popup.getContentView().findViewById(R.id.tv_hotel).performClick();
		// The popup closing marks the hotel search as finished.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !popup.isShowing();
			}
		});
		saveScreen(map, "nav-map-hotels");
		// Picks the marker whose extra-info int "index" is 0; get() throws if no marker has it.
		Marker nearest = markersShown().stream().filter(m -> m.getExtraInfo().getInt("index") == 0).findFirst().get();
		// Projects that marker's position to screen pixels so the tap lands on it, which toasts
		// the hotel's name and address.
		tap(map.findViewById(R.id.bmapView), MapActivity2.baiduMap.getProjection().toScreenLocation(nearest.getPosition()));
		assertEquals("同心快捷酒店 解放大道1120号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nearbySearchNeedsKeywordAndReportsNothingFound() throws Exception {
		MapActivity2 map = openMap();
		final PopupWindow popup = openNearby(map);
		popup.getContentView().findViewById(R.id.tv_search).performClick();
		// An empty keyword only toasts, leaving the popup open for the retry.
		assertEquals("搜索类型不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) popup.getContentView().findViewById(R.id.et_pop)).setText("加油站");
		popup.getContentView().findViewById(R.id.tv_search).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !popup.isShowing();
			}
		});
		assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
		// With nothing found, only the campus marker remains in view.
		assertEquals(1, markersShown().size());
	}

	@Test
	public void routeFromMyLocationToHospitalEachTime() throws Exception {
		MapActivity2 map = openMap();
		// Runs twice so a repeated route request must also show and then close its progress
		// dialog.
		for (int i = 0; i < 2; i++) {
			map.findViewById(R.id.ll_navigation).performClick();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			pumpUntil(new Callable<Boolean>() {
				public Boolean call() {
					return !ShadowDialog.getLatestDialog().isShowing();
				}
			});
		}
		saveScreen(map, "nav-map-route");
		List<LatLng> shown = positions(markersShown());
		// Positions are compared with LatLng equals; one marker sits at (30.5870, 114.2580), the
		// other at the campus centre.
		assertTrue(shown.contains(new LatLng(30.5870, 114.2580)));
		assertTrue(shown.contains(new LatLng(30.58, 114.27)));
	}

	@Test
	public void indoorFloorsSwitch() throws Exception {
		MapActivity2 map = openMap();
		// Idling lets the indoor floor menu appear before its visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, map.poiMenu.getVisibility());
		assertEquals(6, map.poiMenu.getAdapter().getCount());
		assertEquals("F1", map.indoorInfo.getCurFloor());
		// The menu has six floors starting on F1; clicking position 2 picks the third, F3.
		map.poiMenu.performItemClick(null, 2, 2);
		assertEquals("F3", map.indoorInfo.getCurFloor());
		shadowOf(Looper.getMainLooper()).idle();
		saveScreen(map, "nav-map-indoor");
	}
}
