package com.talvetor.palmHospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List that asks its LoadMoreAction for more rows when the user, with the last row already in
 * view, drags the list upwards and lets go. It watches touches only, so the scroll listener stays
 * free for the owner.
 */
public class MyPullUpListView extends ListView {
	/** Upward drag, in dp, that counts as a pull-up. */
	private static final int PULL_DISTANCE_DP = 40;

	private LoadMoreAction callBack;
	private float downY;
	private boolean atEndOnDown;

	public MyPullUpListView(Context context) {
		super(context);
	}

	public MyPullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPullUpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMyPullUpListViewCallBack(LoadMoreAction callBack) {
		this.callBack = callBack;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			atEndOnDown = isLastRowVisible();
			break;
		case MotionEvent.ACTION_UP:
			float pulled = downY - ev.getY();
			float needed = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			if (callBack != null && atEndOnDown && isLastRowVisible() && pulled >= needed) {
				callBack.onLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isLastRowVisible() {
		int count = getCount();
		return count > 0 && getLastVisiblePosition() == count - 1;
	}
}
