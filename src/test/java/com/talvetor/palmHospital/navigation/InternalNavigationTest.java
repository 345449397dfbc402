/*
 * Tests the in-hospital plan reached from the navigation home's yndt button. Helpers open the
 * plan, tap its PlanGraphView in plan units scaled from a 600-unit width, click list rows through
 * freshly built adapter views, and run the department search end to end by handing the search
 * activity's result back to the plan by hand. The tests tap a building to reach its floors, switch
 * the action bar tab to the region list, show and highlight a searched department, clear the
 * selection after a search with no match, and walk from regions to buildings, floors and a
 * region's own plan.
 */
package com.talvetor.palmHospital.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.test.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The Config shadows swap Robolectric's TabHost and TabSpec shadows for the empty ones below, for
 * every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { InternalNavigationTest.PlatformTabHost.class, InternalNavigationTest.PlatformTabSpec.class })
public class InternalNavigationTest extends StandInTest {

	/**
	 * Robolectric's own TabHost shadow calls the tab listener on every setCurrentTab (with a null tag
	 * before any tab) and never on addTab; these leave the platform's TabHost and TabSpec as they are.
	 */
	@Implements(TabHost.class)
	public static class PlatformTabHost extends ShadowViewGroup {
	}

	// Empty like PlatformTabHost, so TabSpec calls also reach the platform code.
	@Implements(TabHost.TabSpec.class)
	public static class PlatformTabSpec {
	}

	private static InternalNavigationActivity openPlan() throws Exception {
		NavigationRoute.hospitalNavigation().findViewById(R.id.yndt).performClick();
		InternalNavigationActivity plan = startNext(InternalNavigationActivity.class);
		// Idling runs whatever the plan posted during setup, so tests can read or tap it right
		// away.
		shadowOf(Looper.getMainLooper()).idle();
		return plan;
	}

	/** Taps the plan at a point given in plan units. */
	private static void tapPlan(Activity activity, float x, float y) {
		PlanGraphView view = (PlanGraphView) activity.findViewById(R.id.planGraph);
		// Both axes use the width over 600; at a view width of 1200, a tap at (170, 160) lands on
		// pixel (340, 320).
		float scale = view.getWidth() / 600f;
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms later at one spot, with meta state 0, make a single tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * scale, y * scale, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x * scale, y * scale, 0));
	}

	private static void clickRow(ListView list, int position) {
		// Passes a newly built row view and uses the position as the id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Opens the department search, types the keyword and hands its result back to the plan. */
	private static InternalNavigationSearchActivity search(InternalNavigationActivity plan, String keyword,
			Integer pick) throws Exception {
		plan.findViewById(R.id.itemSearch).performClick();
		// Only peeks the for-result request, so receiveResult can match it later; startNext then
		// consumes the recorded start itself.
		Intent request = shadowOf(plan).peekNextStartedActivityForResult().intent;
		InternalNavigationSearchActivity search = startNext(InternalNavigationSearchActivity.class);
		search.searchInput.setText(keyword);
		// With pick null the clear button is pressed instead of a row, which leaves the plan
		// without a department.
		if (pick != null)
			clickRow(search.resultList, pick);
		else
			search.clearButton.performClick();
		// Either choice must finish the search activity.
		assertTrue(search.isFinishing());
		// Results are not passed between activities built by hand, so the search's code and intent
		// are fed to the plan explicitly and the looper is idled for it to react.
		shadowOf(plan).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		return search;
	}

	@Test
	public void planOpensBuildingFloorsAndTabsSwitch() throws Exception {
		InternalNavigationActivity plan = openPlan();
		saveScreen(plan, "nav-plan");
		assertEquals("院区平面图", ((TextView) plan.findViewById(R.id.textGraphTitle)).getText().toString());
		// The point (170, 160) in plan units hits the building whose floors list has six rows.
		tapPlan(plan, 170, 160);
		FloorsNavigationActivity floors = startNext(FloorsNavigationActivity.class);
		assertEquals(6, ((ListView) floors.findViewById(R.id.floorsList)).getAdapter().getCount());

		// The tab switch lives in the action bar's custom view; after the click its label reads
		// "地图" and the plan's floorsList shows four regions.
		View bar = plan.getSupportActionBar().getCustomView();
		bar.findViewById(R.id.actionbar_next_step).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("地图", ((TextView) bar.findViewById(R.id.tv_next_step)).getText().toString());
		ListView regions = (ListView) plan.findViewById(R.id.floorsList);
		assertEquals(4, regions.getAdapter().getCount());
		saveScreen(plan, "nav-plan-list");
	}

	@Test
	public void searchedDepartmentIsShownOnPlanAndHighlightedInFloors() throws Exception {
		InternalNavigationActivity plan = openPlan();
		// Picks row 0 of the two matches; the plan then names the department, building and floor
		// in a visible line.
		InternalNavigationSearchActivity search = search(plan, "心血管", 0);
		assertEquals(2, search.resultList.getAdapter().getCount());
		TextView selection = (TextView) plan.findViewById(R.id.textSelection);
		assertEquals(View.VISIBLE, selection.getVisibility());
		assertEquals("心血管内科：门诊楼 2F（点击绿色区域查看楼层）", selection.getText().toString());
		saveScreen(plan, "nav-plan-dept");

		// The same building tap now opens floors where row 1 carries exactly one colour span,
		// covering only the department name.
		tapPlan(plan, 170, 160);
		FloorsNavigationActivity floors = startNext(FloorsNavigationActivity.class);
		ListView list = (ListView) floors.findViewById(R.id.floorsList);
		Spanned title = (Spanned) ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textTitle))
				.getText();
		ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals("心血管内科", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
	}

	@Test
	public void searchWithNoMatchResetsPlan() throws Exception {
		InternalNavigationActivity plan = openPlan();
		// A first search sets a selection, so the second one has something to clear.
		search(plan, "骨科", 0);
		TextView selection = (TextView) plan.findViewById(R.id.textSelection);
		assertEquals(View.VISIBLE, selection.getVisibility());
		InternalNavigationSearchActivity search = search(plan, "牙科诊所", null);
		assertEquals(View.INVISIBLE, search.resultList.getVisibility());
		// Clearing hides the result list, finishes with result code 99 and hides the plan's
		// selection line.
		assertEquals(99, shadowOf(search).getResultCode());
		assertEquals(View.GONE, selection.getVisibility());
	}

	@Test
	public void floorsTabLeadsToBuildingsFloorsAndGraph() throws Exception {
		InternalNavigationActivity plan = openPlan();
		plan.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView regions = (ListView) plan.findViewById(R.id.floorsList);

		// Region row 3 lists two buildings, and the second of them has six floors.
		clickRow(regions, 3);
		AreaFloorsNavigationActivity area = startNext(AreaFloorsNavigationActivity.class);
		ListView buildings = (ListView) area.findViewById(R.id.floorsList);
		assertEquals(2, buildings.getAdapter().getCount());
		clickRow(buildings, 1);
		FloorsNavigationActivity floors = startNext(FloorsNavigationActivity.class);
		assertEquals(6, ((ListView) floors.findViewById(R.id.floorsList)).getAdapter().getCount());

		// The regions list belongs to the plan, which is still alive, so it can be clicked again;
		// row 2 opens the region's own plan instead of a building list.
		clickRow(regions, 2);
		FloorsInfoActivity info = startNext(FloorsInfoActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("医技区平面图", ((TextView) info.findViewById(R.id.textGraphTitle)).getText().toString());
		saveScreen(info, "nav-floors-graph");
		// The point (300, 450) in plan units hits an area whose floors list has two rows.
		tapPlan(info, 300, 450);
		FloorsNavigationActivity center = startNext(FloorsNavigationActivity.class);
		assertEquals(2, ((ListView) center.findViewById(R.id.floorsList)).getAdapter().getCount());
	}
}
