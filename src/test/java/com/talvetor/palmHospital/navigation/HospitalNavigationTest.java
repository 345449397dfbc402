/*
 * Drives the navigation home that NavigationRoute.hospitalNavigation reaches by walking from the
 * splash through home to the first campus, and checks three ways out of it. The call option opens
 * an OptionListPopup whose row starts a dial intent and closes the popup. The map option starts
 * MapActivity2 centred on the campus with a single marker. The older HospitalNavigationActivity
 * shows the campus phone and opens the brief introduction, whose icon appears only after
 * background work. Each screen is taken from the starts Robolectric recorded, so every click must
 * come before the startNext that reads it.
 */
package com.talvetor.palmHospital.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.OptionListPopup;
import com.talvetor.test.StandInTest;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalNavigationTest extends StandInTest {

	@Test
	public void callOptionDialsHospital() throws Exception {
		HospitalNavigationActivity2 nav = NavigationRoute.hospitalNavigation();
		nav.findViewById(R.id.bddh).performClick();
		// The popup is read as the application's latest popup window, so it has to be fetched
		// right after the click that shows it.
		OptionListPopup popup = (OptionListPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView options = popup.getListView();
		// Row 0 is built straight from the adapter and its label is checked, which pairs the
		// prefix with the same number that is dialled below.
		assertEquals("拨打027-00000001", ((TextView) options.getAdapter().getView(0, null, options).findViewById(R.id.textView)).getText().toString());
		// A null view is passed, so position 0 alone picks the dial row.
		options.performItemClick(null, 0, 0);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:027-00000001", dial.getData().toString());
		// Picking a row must also dismiss the popup.
		assertFalse(popup.isShowing());
	}

	@Test
	public void mapCentresOnHospitalWithMarker() throws Exception {
		HospitalNavigationActivity2 nav = NavigationRoute.hospitalNavigation();
		nav.findViewById(R.id.yydh).performClick();
		MapActivity2 map = startNext(MapActivity2.class);
		saveScreen(map, "nav-map");
		assertEquals("示例医院(主院区)", ((TextView) map.findViewById(R.id.tv_hsp_name)).getText().toString());
		// baiduMap is a static field of MapActivity2, read only after the activity is set up.
		MapStatus status = MapActivity2.baiduMap.getMapStatus();
		// The map must centre on the campus to within 1e-9 degrees and sit at exactly zoom 18.
		assertEquals(30.58, status.target.latitude, 1e-9);
		assertEquals(114.27, status.target.longitude, 1e-9);
		assertEquals(18f, status.zoom, 0f);
		// Only markers inside the visible bound are counted; there must be exactly one, placed on
		// the map centre.
		List<Marker> markers = MapActivity2.baiduMap.getMarkersInBounds(status.bound);
		assertEquals(1, markers.size());
		assertEquals(status.target, markers.get(0).getPosition());
	}

	@Test
	public void olderNavigationHomeOpensSummary() throws Exception {
		// The returned screen is unused; the call is made for its walk through splash, home and
		// campus choice before the older activity is built on its own.
		NavigationRoute.hospitalNavigation();
		HospitalNavigationActivity older = Robolectric.buildActivity(HospitalNavigationActivity.class).setup().get();
		assertEquals("027-00000001", ((TextView) older.findViewById(R.id.hospital_phone)).getText().toString());
		older.findViewById(R.id.hospital_info_layout).performClick();
		// Declared final so the anonymous Callable below can read it.
		final BriefIntrodutionActivity brief = startNext(BriefIntrodutionActivity.class);
		assertEquals("示例医院(主院区)", ((TextView) brief.findViewById(R.id.hospital_name)).getText().toString());
		assertEquals("主院区位于汉口，开放床位3500张。",
				((TextView) brief.findViewById(R.id.hospitalInfoTxt)).getText().toString().trim());
		// The icon is set only after background work, so the looper is pumped until the ImageView
		// has a drawable, within pumpUntil's 10-second default, before the screen is saved.
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) brief.findViewById(R.id.hospital_icon)).getDrawable() != null;
			}
		});
		saveScreen(brief, "nav-brief");
	}
}
