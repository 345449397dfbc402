/*
 * Tests app start-up. splash builds WelcomeActivity, saves a screen capture, advances the main
 * looper two seconds and waits for the activity to finish. A first start goes through the guide to
 * the home grid and banner, and a later start reaches home directly. With the server down, a retry
 * dialog appears; once the server is restarted on PORT, the retry leads home and on to the campus
 * list. The server field comes from the base class and is replaced during the retry test.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.doctors.Route;
import com.talvetor.test.StandInTest;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hospital.standin.HospitalServer;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends StandInTest {

	private WelcomeActivity splash() throws Exception {
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		saveScreen(welcome, "1-splash");
		// Advances the clock past the splash delay without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return welcome.isFinishing();
			}
		});
		return welcome;
	}

	@Test
	public void firstStartShowsGuideThenHomeGrid() throws Exception {
		splash();
		GuideActivity guide = startNext(GuideActivity.class);
		saveScreen(guide, "2-guide");
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.pager);
		// Moves to the last guide page before pressing pass_guide.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.pass_guide).performClick();

		HomeActivity home = startNext(HomeActivity.class);
		final TextView bannerText = (TextView) home.findViewById(R.id.banner_text);
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return bannerText.getText().length() > 0;
			}
		});
		saveScreen(home, "3-home");
		String[] buttons = home.getResources().getStringArray(R.array.home_buttons);
		LinearLayout grid = (LinearLayout) home.findViewById(R.id.container_layout);
		// The grid's rows are LinearLayouts, and the first cell's btn1 holds the first button's
		// label.
		TextView first = (TextView) ((LinearLayout) grid.getChildAt(0)).getChildAt(0).findViewById(R.id.btn1);
		// Each array entry names a string resource, which is looked up by name to get the expected
		// label.
		assertEquals(home.getString(home.getResources().getIdentifier(buttons[0], "string", home.getPackageName())),
				first.getText().toString());
		// The grid holds three buttons per row, and (n + 2) / 3 rounds up, so 7 buttons need at
		// least 3 rows.
		assertTrue(grid.getChildCount() >= (buttons.length + 2) / 3);
		assertEquals("预约挂号全面实名制", bannerText.getText().toString());
	}

	@Test
	public void secondStartGoesStraightHome() throws Exception {
		final TextView bannerText = (TextView) secondStart().findViewById(R.id.banner_text);
		pumpUntil(() -> bannerText.getText().length() > 0);
		assertEquals("预约挂号全面实名制", bannerText.getText().toString());
	}

	@Test
	public void splashErrorRetriesOnceServerIsBack() throws Exception {
		// Marks the app as opened before, so the splash goes home rather than to the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting_infos", 0).edit()
				.putBoolean("is_first_open", false).commit();
		// Stopping the server makes the splash's request fail.
		server.stop();
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(welcome.getString(R.string.retry),
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// A fresh server on the same port lets the retry succeed.
		server = new HospitalServer().start(PORT);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return welcome.isFinishing();
			}
		});
		// The appointment entry is found through its string-resource tag.
		startNext(HomeActivity.class).getWindow().getDecorView().findViewWithTag(R.string.yuyue).performClick();
		ListView campuses = (ListView) startNext(ChooseHospitalActivity.class).findViewById(R.id.list);
		// Waits for the campus rows to load before counting them.
		Route.waitRows(campuses, 1);
		assertEquals(3, campuses.getAdapter().getCount());
	}
}
