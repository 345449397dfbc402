/*
 * Turns a downward drag that starts while no visible child can scroll up into a single refresh
 * call. onInterceptTouchEvent keeps the start Y in downY and takes over the gesture once it passes
 * the touch slop. onTouchEvent, on release beyond 60 dp, sets refreshing and calls notifyRefresh.
 * refreshing stays set until onRefreshComplete, so the owner must call it before another pull
 * counts.
 */
package com.talvetor.palmHospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout that reports a pull down from its top, while its content is scrolled to the
 * top, to a PullToRefreshListener. The refresh lasts until onRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Converted to pixels with the display density at release: at density 2.0 the pull must be
	 * longer than 120 px.
	 */
	private static final int PULL_DISTANCE_DP = 60;
	private PullToRefreshListener refreshListener;
	/**
	 * -1 marks a gesture that did not start with the content at top; every check tests downY >= 0.
	 */
	private float downY = -1;
	private boolean refreshing;

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(PullToRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Without this call no later pull is ever reported, because both interception and triggering
	 * check refreshing.
	 */
	public void onRefreshComplete() {
		refreshing = false;
	}

	/**
	 * Called after refreshing is already true, so with no listener set the view stays blocked
	 * until onRefreshComplete.
	 */
	void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * Gone and invisible children are ignored, and a layout with no children counts as being at
	 * top.
	 */
	private boolean contentAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = contentAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag upward, or one within the touch slop, never intercepts, and neither does any
			// move while refreshing.
			return downY >= 0 && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !refreshing;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			float pulled = downY >= 0 ? ev.getY() - downY : 0;
			downY = -1;
			// A cancel only resets; only an up beyond the pixel threshold starts a refresh.
			if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
				refreshing = true;
				notifyRefresh();
			}
		}
		// Consumes every event, so once a gesture reaches here its later moves and its release
		// arrive here too.
		return true;
	}
}
