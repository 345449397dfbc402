package com.talvetor.palmHospital.view;

/**
 * Told by a MyPullUpListView, pulled up past its last row, to load more rows.
 */
public interface LoadMoreAction {
	void onLoadMore();
}
