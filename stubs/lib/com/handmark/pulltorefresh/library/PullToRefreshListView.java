// Stand-in for handmark's Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshListView):
// a PullToRefreshBase around a ListView. Declared in layouts by class name; a ListView declared inside
// it in the layout becomes its refreshable view. As in the library, the list gets one header view, the
// loading layout shown while refreshing (hidden here, no refresh runs), so list positions start after it;
// and the list's scroll events go to this view, which passes them on to the listener set with
// setOnScrollListener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	private AbsListView.OnScrollListener onScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		list.addHeaderView(loadingHeader(context), null, false);
		return list;
	}

	private static View loadingHeader(Context context) {
		FrameLayout frame = new FrameLayout(context);
		frame.addView(new LoadingLayout(context));
		return frame;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ListView && child != refreshableView) {
				int at = indexOfChild(refreshableView);
				removeView(refreshableView);
				removeView(child);
				addView(child, at, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
				refreshableView = (ListView) child;
				refreshableView.addHeaderView(loadingHeader(getContext()), null, false);
				refreshableView.setOnScrollListener(this);
				break;
			}
		}
	}

	public ListView getRefreshableView() {
		return refreshableView;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
