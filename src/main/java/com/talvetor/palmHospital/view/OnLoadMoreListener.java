package com.talvetor.palmHospital.view;

/**
 * Told by a PagedItemListView, scrolled to its end, to load the given page.
 */
public interface OnLoadMoreListener {
	void onLoadMore(int page);
}
