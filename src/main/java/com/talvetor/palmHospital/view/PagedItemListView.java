package com.talvetor.palmHospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

/**
 * List that loads page by page. It keeps the current page and the total page count; scrolled to
 * its end while more pages remain, it shows a loading footer and asks its OnLoadMoreListener for
 * the next page. The footer is always added, so the adapter is always wrapped in a
 * HeaderViewListAdapter.
 */
public class PagedItemListView extends ListView implements AbsListView.OnScrollListener {
	private OnLoadMoreListener loadMoreListener;
	private int currentPage = 0;
	private int totalPageNumber = 1;
	private boolean loadingMore;

	private LinearLayout footerView;

	public PagedItemListView(Context context) {
		super(context);
		init(context);
	}

	public PagedItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PagedItemListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.HORIZONTAL);
		footerView.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		footerView.setPadding(padding, padding, padding, padding);
		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerView.addView(progressBar);
		TextView textView = new TextView(context);
		textView.setText(R.string.paged_list_loading_more);
		textView.setPadding(padding, 0, 0, 0);
		footerView.addView(textView);
		footerView.setVisibility(View.GONE);
		// The footer row stays in the list; only its content is shown or hidden.
		FrameLayout footerRow = new FrameLayout(context);
		footerRow.addView(footerView);
		addFooterView(footerRow, null, false);
		setOnScrollListener(this);
	}

	public void setLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void setTotalPageNumber(int totalPageNumber) {
		this.totalPageNumber = totalPageNumber;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * A page arrived: it becomes the current page.
	 */
	public void onLoadComplete() {
		loadingMore = false;
		currentPage++;
		footerView.setVisibility(View.GONE);
	}

	/**
	 * The page did not arrive: the current page stays, so the next scroll to the end asks again.
	 */
	public void onLoadFailed() {
		loadingMore = false;
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		boolean atEnd = totalItemCount > getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
		if (atEnd && !loadingMore && currentPage > 0 && currentPage < totalPageNumber
				&& loadMoreListener != null) {
			loadingMore = true;
			footerView.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore(currentPage + 1);
		}
	}
}
