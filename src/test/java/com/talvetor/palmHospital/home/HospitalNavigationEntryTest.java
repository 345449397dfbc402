/*
 * Checks the hospital navigation entries with native graphics, so images decode into real
 * drawables. On the visit-process screen, the gallery image changes as each segment button is
 * pressed. The navigation screen must show the chosen campus's name, address and description. Both
 * tests save a screenshot through saveScreen.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.navigation.HospitalNavigationActivity2;
import com.talvetor.palmHospital.navigation.JiuZhenProcessActivity;
import com.talvetor.palmHospital.navigation.entry.Image;
import com.talvetor.palmHospital.navigation.NavigationRoute;
import com.talvetor.test.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalNavigationEntryTest extends StandInTest {

	@Test
	public void visitProcessShowsEachSegmentsImage() throws Exception {
		NavigationRoute.clickHomeButton(secondStart(), R.string.jiuzhenliucheng);
		JiuZhenProcessActivity process = startNext(JiuZhenProcessActivity.class);
		String[] images = { "icon_jizhen_process.jpg", "icon_yuyue_process.png", "icon_menzhen_process.jpg",
				"icon_quyao_process.jpg", "icon_ruyuan_process.jpg" };
		int[] buttons = { R.id.SegBtn0, R.id.SegBtn1, R.id.SegBtn2, R.id.SegBtn3, R.id.SegBtn4 };
		Gallery gallery = (Gallery) process.findViewById(R.id.myGallery);
		// Walks the segments from last to first, ending on the first. Each press is checked
		// against the entry at the same index in both arrays.
		for (int i = 4; i >= 0; i--) {
			Button segment = (Button) process.findViewById(buttons[i]);
			segment.performClick();
			// After a press the gallery's first item must be named after the pressed segment.
			assertEquals(images[i], ((Image) gallery.getAdapter().getItem(0)).getName());
			// The item view is built straight from the adapter, which checks that the picture
			// decoded without laying out the gallery.
			ImageView picture = (ImageView) gallery.getAdapter().getView(0, null, gallery);
			assertNotNull(picture.getDrawable());
			// The pressed segment's text takes the action-bar colour.
			assertEquals(process.getResources().getColor(R.color.action_bar_bg), segment.getCurrentTextColor());
		}
		// Pending main-thread work runs before the screenshot is saved.
		shadowOf(Looper.getMainLooper()).idle();
		saveScreen(process, "nav-process");
	}

	@Test
	public void navigationShowsChosenCampus() throws Exception {
		HospitalNavigationActivity2 nav = NavigationRoute.hospitalNavigation();
		saveScreen(nav, "nav-home");
		assertEquals("示例医院(主院区)", ((TextView) nav.findViewById(R.id.hospital_name)).getText().toString());
		assertEquals("示例市解放大道1095号", ((TextView) nav.findViewById(R.id.hospital_address)).getText().toString());
		// trim drops the whitespace around the description before it is compared.
		assertEquals("主院区位于汉口，开放床位3500张。",
				((TextView) nav.findViewById(R.id.info_content)).getText().toString().trim());
	}
}
