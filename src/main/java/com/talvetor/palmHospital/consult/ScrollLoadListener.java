/*
 * Turns list scrolling into paging calls. Each time scrolling settles while the last row is
 * visible, it records that row's index and its on-screen top. On the first such stop it calls
 * onReset. When a later stop shows the same index at the same top, it calls onLoadMore and then
 * clears the record. Scroll events in progress are ignored; only state changes count.
 */
package com.talvetor.palmHospital.consult;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

/**
 * 这个listener用来加载更多.
 */
public class ScrollLoadListener implements AbsListView.OnScrollListener {
	private PagingListener listener;
	private int lastVisibleIndex = 0;
	private int lastChildTop = 0;

	public ScrollLoadListener(PagingListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// An empty list never triggers paging.
		if (view.getCount() == 0)
			return;

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				View endView = view.getChildAt(view.getChildCount() - 1);
				int[] location = new int[2];
				endView.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				Log.e("x" + x, "y" + y);
				// first stop at the bottom: remember the position and keep it
				if (view.getLastVisiblePosition() != lastVisibleIndex
						&& lastChildTop != y) {
					lastVisibleIndex = view.getLastVisiblePosition();
					lastChildTop = y;
					listener.onReset();
					return;
				}
				if (view.getLastVisiblePosition() == lastVisibleIndex
						&& lastChildTop == y) {
					listener.onLoadMore();
				}
			}
			// Also reached when the list settles without the last row visible, which discards any
			// recorded bottom position.
			lastVisibleIndex = 0;
			lastChildTop = 0;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
