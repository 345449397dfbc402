/*
 * Hosts two fragment tabs, a floor plan map (PlaneGrapFragment) and a floor list (FloorsFragment),
 * plus an action bar label that toggles between them and a search entry that opens
 * InternalNavigationSearchActivity. onCreate must run initViews, initActionBar, initScreenInfo and
 * initTabs in that order: the tabs need the TabHost found in initViews, and the map tab's
 * arguments carry the ScreenInfo measured just before them. A search result comes back in
 * onActivityResult under request code 1. RESULT_OK hands the building and department to a
 * PlanSelectionTask, and code 99 resets the map fragment. The string "plane_grap" is the map tab's
 * id, the key for the action bar label and the tag used to look up the fragment.
 */
package com.talvetor.palmHospital.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.navigation.entry.FragmentTabHelper;
import com.talvetor.palmHospital.navigation.entry.ScreenInfo;
import com.talvetor.palmHospital.navigation.entry.TabSwitchListener;

public class InternalNavigationActivity extends com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity implements
		OnClickListener, TabSwitchListener {

	private TabHost tabHost;
	private TextView searchText;
	private View searchItem;
	private FragmentTabHelper tabHelper;
	/**
	 * Filled by initScreenInfo and then put into the map tab's argument Bundle, so it must be
	 * measured before initTabs runs.
	 */
	public ScreenInfo screenInfo = new ScreenInfo();

	private void initViews() {
		this.setContentView(R.layout.navigation_interal_activity);
		tabHost = (TabHost) findViewById(R.id.weiyi_tabhost);
		searchText = (TextView) findViewById(R.id.textSearch);
		searchItem = findViewById(R.id.itemSearch);
		// Only the search item is registered here; onClick also handles the action bar home and
		// next-step ids, which this method does not wire.
		searchItem.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initActionBar();
		initScreenInfo();
		initTabs();
	}

	private void initActionBar() {
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		// "列表" is the starting next-step label because the map tab is shown first; onTabChanged
		// rewrites it on every tab switch.
		ActionBarUtil.setupCustomBar(this, actionBar, this.getResources()
				.getDrawable(R.drawable.ic_back),
				this.getString(R.string.floor_navigation), "列表", null);
	}

	/**
	 * Screen height available for content: display height minus a 25dp
	 * title height and the action bar height.
	 */
	private void initScreenInfo() {
		WindowManager wm = getWindowManager();
		screenInfo.setWidth(wm.getDefaultDisplay().getWidth());
		// Converts 25dp to pixels, rounding up: at density 1.5 that is ceil(37.5) = 38.
		int titleHeight = (int) Math.ceil(25 * getResources()
				.getDisplayMetrics().density);
		// Example: display height 1280, title 38 and action bar 96 leave 1280 - 38 - 96 = 1146
		// pixels for content.
		screenInfo.setHeight(wm.getDefaultDisplay().getHeight() - titleHeight
				- getActionBarHeight());
		screenInfo.setTitleHeight(titleHeight);
		screenInfo.setActionBarHeight(this.getActionBarHeight());
	}

	/**
	 * Uses the action bar height if known, else the theme's actionBarSize.
	 */
	private int getActionBarHeight() {
		// During onCreate the bar has usually not been laid out, so its height is 0 and the theme
		// value below is used instead.
		int actionBarHeight = getSupportActionBar().getHeight();
		if (actionBarHeight != 0)
			return actionBarHeight;

		final TypedValue tv = new TypedValue();
		// API 11 and later resolve the platform attribute, and older devices use the app's own
		// actionBarSize attribute; if neither resolves, 0 is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv,
					true))
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
		} else {
			if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
		}

		return actionBarHeight;
	}

	private void initTabs() {
		// A TabHost found with findViewById needs setup() before any tab can be added.
		tabHost.setup();
		tabHelper = new FragmentTabHelper(this, tabHost, R.id.mytabcontent);
		tabHelper.setTabSwitchListener(this);
		tabHost.setCurrentTab(0);
		tabHelper.addTab(tabHost.newTabSpec("plane_grap")
				.setIndicator(createTabIndicator(R.layout.tab_home_layout)),
				PlaneGrapFragment.class, createTabArgs());
		tabHelper.addTab(
				tabHost.newTabSpec("floors").setIndicator(
						createTabIndicator(R.layout.tab_letter_layout)),
				FloorsFragment.class, null);

	}

	private View createTabIndicator(int layoutId) {
		View v = LayoutInflater.from(this).inflate(layoutId, null);
		return v;
	}

	private Bundle createTabArgs() {
		Bundle bundle = new Bundle();
		// Carries graph index 0 and the already measured screenInfo; FloorsFragment gets no
		// arguments.
		bundle.putSerializable("gragh_index", 0);
		bundle.putSerializable("screen_info", screenInfo);
		return bundle;
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.e(getClass().getSimpleName(), "tabId: " + tabId);
		// The label names the tab you would switch to: on the map tab it reads "列表" (list), on any
		// other tab "地图" (map).
		String textString = (tabId.equals("plane_grap")) ? "列表" : "地图";
		View custom = getSupportActionBar().getCustomView();
		// Without a custom view there is no label to update, so the tab change only gets logged.
		if (custom == null)
			return;
		TextView nextStepView = (TextView) custom
				.findViewById(R.id.tv_next_step);
		if (nextStepView != null)
			nextStepView.setText(textString);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// Only the home item finishes, but true is returned for every item, so each selection
		// counts as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			switchTab();
			break;
		case R.id.itemSearch:
			openSearch();
			break;
		}
	}

	/**
	 * With exactly two tabs, this flips between index 0 and 1.
	 */
	private void switchTab() {
		if (tabHost.getCurrentTab() == 0)
			tabHost.setCurrentTab(1);
		else
			tabHost.setCurrentTab(0);
	}

	private void openSearch() {
		Intent intent = InternalNavigationSearchActivity.createIntent(this);
		// Request code 1 is the only code handled in onActivityResult; others go to the
		// superclass.
		this.startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// Assumes data is non-null whenever the result is RESULT_OK.
				PlanEntity.Building building = (PlanEntity.Building) data
						.getSerializableExtra("building");
				PlanEntity.Dept dept = (PlanEntity.Dept) data
						.getSerializableExtra("dept");
				// The selection is posted to the main thread's queue, so it runs after this
				// callback returns instead of inside it.
				Handler handler = new Handler();
				handler.post(new PlanSelectionTask(this, building, dept));
			} else if (resultCode == 99) {
				tabHost.setCurrentTab(0);
				Fragment fragment = getSupportFragmentManager()
						.findFragmentByTag("plane_grap");
				if (fragment instanceof PlaneGrapFragment) {
					PlaneGrapFragment planeGrapFragment = (PlaneGrapFragment) fragment;
					planeGrapFragment.resetPlan();
					planeGrapFragment.refresh();
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 选择结果处理
	void showPlan(PlanEntity.Building building, PlanEntity.Dept dept) {
		// Switches to the map tab first. The instanceof check also skips the null returned when no
		// fragment has that tag.
		tabHost.setCurrentTab(0);
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"plane_grap");
		if (fragment instanceof PlaneGrapFragment) {
			PlaneGrapFragment planeGraphFragment = (PlaneGrapFragment) fragment;
			planeGraphFragment.showDept(building, dept);
		}
	}

}
