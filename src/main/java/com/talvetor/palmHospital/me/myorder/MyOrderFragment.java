/*
 * Shows the user's orders in a paged pull-to-refresh list with three tabs. Each tab maps to a
 * pageList slot and a server order type. A tab click or refresh broadcast restarts loader 0, whose
 * OrderListLoader calls fetchOrderPage to request and append that tab's next or first page.
 * OrderCountTask fills waitPayCount and waitShareCount, and updateTabCounts then shows them as
 * badges. Tapping a row sets the auth token from the order's hospital, fetches hospital detail and
 * then opens the order detail screen. A RESULT_OK return reloads the list and the counts.
 */
package com.talvetor.palmHospital.me.myorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.BasePagedListFragment;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetHospitalDetailTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorDetail;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.exception.OperationFailedException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyOrderFragment extends BasePagedListFragment<DoctorDetail>
		implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private boolean refreshing;
	private String emptyText = "";
	private com.handmark.pulltorefresh.library.PullToRefreshListView pullToRefreshView = null;
	private Button leftTabButton, middleTabButton, rightTabButton;
	/**
	 * Index into pageList for the selected tab: 0, 1 or 4, matching the cases in updateTabStyle.
	 */
	private int currentTab = 0;
	private int lastStatus = -1;
	private List<PageData<DoctorDetail>> pageList; // 每个分类(type)的订单列表
	/**
	 * Orders requested per page for the list. The count task asks for one order per type and reads
	 * only the total.
	 */
	private int pageSize = 10;
	private TextView waitPayView;
	private TextView waitShareView;
	private ImageView homeButton;
	private TextView titleView;
	/**
	 * Filled by OrderCountTask from the totals for type 1 and type 2, then shown as badges by
	 * updateTabCounts.
	 */
	int waitPayCount;
	int waitShareCount;
	/**
	 * Server order type sent with each page request: -1 for the left tab, 1 for the middle tab and
	 * 2 for the right tab.
	 */
	private int orderType = -1;

	@Inject
	protected Application application;

	/**
	 * Broadcast action that RefreshReceiver listens for, to clear and reload the current tab.
	 */
	private static String refreshAction = "order_refresh_action";
	
	public static MyOrderFragment newInstance() {
		return new MyOrderFragment();
	}

	@Inject
	ServerApi serverStub;
	private RefreshReceiver refreshReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// There are five slots because tab indices go up to 4. Each slot starts at page 1 with an
		// empty list, so any selected slot can be read at once.
		pageList = new ArrayList<PageData<DoctorDetail>>();
		for (int i = 0; i < 5; i++) {
			PageData<DoctorDetail> pageData = new PageData<DoctorDetail>();
			List<DoctorDetail> list = new ArrayList<DoctorDetail>();
			pageData.setPageIndex(1);
			pageData.setItems(list);
			pageList.add(pageData);
		}
	}

	private void loadOrderCounts() {
		new OrderCountTask(this, getActivity(), false).execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.order_fragment, container, false);

		pullToRefreshView = (com.handmark.pulltorefresh.library.PullToRefreshListView) v.findViewById(R.id.list);

		// Pull-up gets blank labels and no drawable, so loading more shows no text. Pull-down gets
		// the usual labels, styles and spinner.
		pullToRefreshView.setMode(Mode.PULL_UP_TO_REFRESH);
		pullToRefreshView.setPullLabel(emptyText, Mode.PULL_UP_TO_REFRESH);
		pullToRefreshView.setRefreshingLabel(emptyText, Mode.PULL_UP_TO_REFRESH);
		pullToRefreshView.setReleaseLabel(emptyText, Mode.PULL_UP_TO_REFRESH);
		pullToRefreshView.setLoadingDrawable((Drawable) null, Mode.PULL_UP_TO_REFRESH);
		pullToRefreshView.setOnScrollListener(this);
		pullToRefreshView
				.setPullLabel(getString(R.string.pull_label), Mode.PULL_DOWN_TO_REFRESH);
		pullToRefreshView.setRefreshingLabel(getString(R.string.refreshing_label),
				Mode.PULL_DOWN_TO_REFRESH);
		pullToRefreshView
				.setReleaseLabel(getString(R.string.release_label), Mode.PULL_DOWN_TO_REFRESH);
		pullToRefreshView.setLastUpdatedLabel(getString(R.string.last_updated_label),
				Mode.PULL_DOWN_TO_REFRESH);
		pullToRefreshView.setTextAppearance(R.style.pull_to_flash_text_appearance,
				Mode.PULL_DOWN_TO_REFRESH);
		pullToRefreshView.setSubTextAppearance(R.style.pull_to_flash_sub_text_appearance,
				Mode.PULL_DOWN_TO_REFRESH);
		pullToRefreshView.setLoadingDrawable(getResources().getDrawable(
				R.drawable.spinner_20_inner_holo), Mode.PULL_DOWN_TO_REFRESH);
		loadingLayout = (RelativeLayout) v.findViewById(R.id.paged_loading);
		emptyView = (TextView) v.findViewById(android.R.id.empty);
		// The loading overlay stays until onLoadFinished hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		bindHeaderViews(v);
		// The null check keeps a repeated onCreateView from registering a second receiver.
		// onDestroy unregisters it.
		if (refreshReceiver == null) {
			registerRefreshReceiver();
		}

		waitPayView = (TextView) v.findViewById(R.id.tv_wait_pay_num);
		waitShareView = (TextView) v.findViewById(R.id.tv_wait_share_num);

		return v;
	}

	private void registerRefreshReceiver() {
		IntentFilter intentFilter = new IntentFilter(refreshAction);
		refreshReceiver = new RefreshReceiver(this);

		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		// Only a registered receiver is unregistered, so a fragment whose view was never created
		// skips this step.
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The counts and the list reload on every resume, so returning from another screen shows
		// the server's current state; a load still running (the first one) is not restarted, as
		// the restarted load's paging would overwrite the delivered one's.
		loadOrderCounts();
		reload();
		 
	}

	private void bindHeaderViews(View v) {
		titleView = (TextView) v.findViewById(R.id.actionbar_title_layout);
		titleView.setText(R.string.my_order);
		homeButton = (ImageView) v.findViewById(R.id.actionbar_home_btn);
		homeButton.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_back));
		leftTabButton = (Button) v.findViewById(R.id.SegBtn0);
		middleTabButton = (Button) v.findViewById(R.id.SegBtn2);
		rightTabButton = (Button) v.findViewById(R.id.SegBtn3);

		leftTabButton.setOnClickListener(this);
		middleTabButton.setOnClickListener(this);
		rightTabButton.setOnClickListener(this);
		// Highlights the tab kept in currentTab, so a recreated view shows the same selection.
		updateTabStyle(currentTab);
	}

	@Override
	protected void bindAdapter(Activity activity, ListView listView) {
		super.bindAdapter(activity, listView);
		listView.setDivider(null);
		listView.setBackgroundResource(R.drawable.global_bg);
		// A cache colour hint of 0 (transparent) keeps the list background visible while
		// scrolling.
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(
				R.drawable.common_transparent_bg_selector));

		// Row taps go to onItemClick. The row's button has its own listener in MyOrderAdapter.
		listView.setOnItemClickListener(this);
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.no_order);
	}

	@Override
	public android.support.v4.content.Loader<List<DoctorDetail>> onCreateLoader(int id,
			Bundle args) {
		// Each restart of loader 0 builds a new loader over the shared items list. That loader
		// reads currentTab and orderType through fetchOrderPage at load time.
		return new OrderListLoader(this, getActivity(), items);
	}

	protected PageData<DoctorDetail> fetchOrderPage()
			throws OperationFailedException, JSONException {

		// Tab and type are copied once, so the request and the cache update use the same slot.
		int index = currentTab;
		int type = orderType;
		int nextPage = pageList.get(index).getPageIndex();
		// loadingMore, kept by the base class, chooses the page: the stored index plus one when
		// set (after page 2, page 3 is requested), otherwise page 1.
		if (loadingMore) {
			// 不是重新加载
			nextPage += 1;
		} else {
			nextPage = 1;
		}
		PageData<DoctorDetail> page = serverStub
				.listPagedOrders(nextPage, pageSize, type);
		// Only a non-empty page is merged, so an empty reply keeps the stored page index and the
		// next load-more asks for the same page again. Items are appended to the slot, not
		// replaced.
		if (page.getItems().size() > 0) {
			pageList.get(index).getItems().addAll(page.getItems());
			pageList.get(index).setPageIndex(page.getPageIndex());
			pageList.get(index).setTotalPages(page.getTotalPages());
			pageList.get(index).setTotalCount(page.getTotalCount());
		}
		return page;
	}

	@Override
	protected BaseListAdapter<DoctorDetail> createAdapter(
			List<DoctorDetail> items) {
		return new MyOrderAdapter(getActivity(), items, this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// Positions are offset by one, so position 1 is the first order.
		DoctorDetail result = items.get(arg2 - 1);
		Intent intent = new Intent(getActivity(),
				MyOrderInfoDetailActivity.class);
		intent.putExtra("orderNo", result.getOrderNo());

		// The order's hospital id is matched against three fixed ids, and the first one it
		// contains picks the token. No match keeps the default, which equals the first case.
		String hospId = "WUHAN_TONGJI_HKYQ";
		if (result.getHospitalId().contains("60cd2663-d69d-4f63-bc17-8618d6e5e609")) {
			hospId = "WUHAN_TONGJI_HKYQ";
		} else if (result.getHospitalId().contains("8c1475a0-17ee-44a1-a3a4-cd271d110036")) {
			hospId = "WUHAN_TONGJI_GGYQ";

		} else if (result.getHospitalId().contains("b9d5e113-fcc1-4cb1-ada2-dcf85e93f45b")) {
			hospId = "WUHAN_TONGJI_CDYQ";
		}
		((PalmHospitalApplication) application).setAuthToken(hospId);

		// The token is set before this hospital detail request. HospitalDetailCallback then opens
		// the detail screen.
		new GetHospitalDetailTask(getActivity(), new HospitalDetailCallback(this,
				intent)).execute();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll events are forwarded to the list view from getListView, whose paging numbers
		// OrderListLoader sets.
		getListView().onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<List<DoctorDetail>> loader,
			List<DoctorDetail> data) {
		super.onLoadFinished(loader, data);
		// Hides the overlay shown by onCreateView, tab clicks and reloadOrders.
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab pairs a pageList slot with a server type. An unknown id keeps both values and
		// still reloads.
		case R.id.SegBtn0:
			currentTab = 0;
			orderType = -1;
			break;
		case R.id.SegBtn2:
			currentTab = 1;
			orderType = 1;
			break;
		case R.id.SegBtn3:
			currentTab = 4;
			orderType = 2;
			break;
		default:
			break;
		}
		setEmptyText("");
		loadingLayout.setVisibility(View.VISIBLE);
		updateTabStyle(currentTab);
		refreshing = true;
		// Restarting loader 0 replaces the old loader, so the newly selected tab is loaded.
		getLoaderManager().restartLoader(0, null, this);
	}

	/**
	 * 高亮选中的标签按钮
	 * 
	 * @param index
	 *            当前标签位置
	 */

	private void updateTabStyle(int index) {

		// All three tabs are reset first, so only the selected one stays highlighted. An index
		// other than 0, 1 or 4 leaves none highlighted.
		leftTabButton.setBackgroundResource(R.drawable.tab_left_normal);
		middleTabButton.setBackgroundResource(R.drawable.tab_middle_normal);
		rightTabButton.setBackgroundResource(R.drawable.tab_right_normal);
		Resources resources = getActivity().getResources();
		leftTabButton.setTextColor(Color.WHITE);
		middleTabButton.setTextColor(Color.WHITE);
		rightTabButton.setTextColor(Color.WHITE);

		switch (index) {
		case 0:
			leftTabButton.setBackgroundResource(R.drawable.tab_left_press);
			leftTabButton.setTextColor(resources
					.getColor(R.color.deep_green));
			break;
		case 1:
			middleTabButton.setBackgroundResource(R.drawable.tab_middle_press);
			middleTabButton.setTextColor(resources
					.getColor(R.color.deep_green));
			break;
		case 4:
			rightTabButton.setBackgroundResource(R.drawable.tab_right_press);
			rightTabButton.setTextColor(resources
					.getColor(R.color.deep_green));
			break;
		default:
			break;
		}
	}

	final void reloadOrders() {
		loadingLayout.setVisibility(View.VISIBLE);
		int listIndex = currentTab;
		// Only the current tab's cached orders are cleared, and its page index is set to 0 before
		// the loader restarts.
		pageList.get(listIndex).getItems().clear();
		pageList.get(listIndex).setPageIndex(0);
		getLoaderManager().restartLoader(0, null, this);
	}  

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK reloads the list and the badge counts.
		if (resultCode == Activity.RESULT_OK) {
			reload();
			loadOrderCounts();
		}
	}

	public void updateTabCounts() {

		// A zero or negative count hides the badge.
		if (waitPayCount > 0) {
			waitPayView.setVisibility(View.VISIBLE);
			waitPayView.setText(formatBadgeCount(waitPayCount));
		} else {
			waitPayView.setVisibility(View.GONE);
		}

		if (waitShareCount > 0) {
			waitShareView.setVisibility(View.VISIBLE);
			waitShareView.setText(formatBadgeCount(waitShareCount));
		} else {
			waitShareView.setVisibility(View.GONE);
		}
	}

	/**
	 * Caps the badge text: 100 gives "99+" and 7 gives "7".
	 */
	private String formatBadgeCount(int count) {
		return count > 99 ? "99+" : new StringBuilder().append(count)
				.toString();

	}

	
}
