package com.talvetor.palmHospital.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.ChooseHospitalActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.test.StandInTest;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** The app's way to the navigation screens: splash, home grid, hospital choice. */
public final class NavigationRoute {
	private NavigationRoute() {
	}

	/** Clicks the home grid's button of that string id. */
	public static void clickHomeButton(HomeActivity home, int textId) {
		home.findViewById(R.id.container_layout).findViewWithTag(Integer.valueOf(textId)).performClick();
	}

	/** Waits until the app has started an activity of that class. */
	public static void awaitStarted(final Class<? extends Activity> type) throws Exception {
		StandInTest.pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
				return next != null && type.getName().equals(next.getComponent().getClassName());
			}
		});
	}

	/** Home "导航", then the first campus (汉口院区) in the hospital list. */
	public static HospitalNavigationActivity2 hospitalNavigation() throws Exception {
		clickHomeButton(StandInTest.secondStart(), R.string.daohang);
		ChooseHospitalActivity choose = StandInTest.startNext(ChooseHospitalActivity.class);
		ListView list = (ListView) choose.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		awaitStarted(HospitalNavigationActivity2.class);
		return StandInTest.startNext(HospitalNavigationActivity2.class);
	}
}
