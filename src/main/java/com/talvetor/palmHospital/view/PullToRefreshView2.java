/*
 * Reuses the parent's pull detection but sends each pull to an OnHeaderRefreshListener through the
 * overridden notifyRefresh. onHeaderRefreshComplete clears the refreshing state the same way
 * onRefreshComplete does.
 */
package com.talvetor.palmHospital.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical layout that reports a pull down from its top to an OnHeaderRefreshListener.
 */
public class PullToRefreshView2 extends PullToRefreshView {
	private OnHeaderRefreshListener headerRefreshListener;

	public PullToRefreshView2(Context context) {
		super(context);
	}

	public PullToRefreshView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * An overload beside the inherited setter; a PullToRefreshListener set through the inherited
	 * one is never called, because notifyRefresh is overridden.
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		onRefreshComplete();
	}

	@Override
	void notifyRefresh() {
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}
}
