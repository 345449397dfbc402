package com.talvetor.palmHospital.view;

/**
 * Told when the user pulls a PullToRefreshView2 down from its top.
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView2 view);
}
