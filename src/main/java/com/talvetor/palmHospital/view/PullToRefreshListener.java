package com.talvetor.palmHospital.view;

/**
 * Told when the user pulls a PullToRefreshView down from its top.
 */
public interface PullToRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
