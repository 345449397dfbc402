/*
 * Drives load-more for PullListActivity. onScroll records the last visible data position. When
 * scrolling comes to rest at the end of the loaded data with no request in flight, the next page
 * is requested.
 */
package com.talvetor.palmHospital.me.report;

import android.util.Log;
import android.widget.AbsListView;

class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PullListActivity activity;

    ListScrollListener(PullListActivity pullListActivity) {
        this.activity = pullListActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int scrollState) {
        Log.i("pullList", "Changed  ");
        // scrollState is one of SCROLL_STATE_FLING = 2; SCROLL_STATE_IDLE = 0;
        // SCROLL_STATE_TOUCH_SCROLL = 1
        if (activity.lastVisiblePosition == activity.dataList.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && !activity.loading) {
            // Set before the request so further idle events cannot start a second load.
            activity.loading = true;
            activity.pageIndex++;
            activity.loadPage(activity.pageIndex, activity.pageSize);
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example with a header view (headerCount 0) and 10 loaded rows: at the bottom, first plus
        // visible is 12 rows counting header and footer. 12 minus 0 minus 2 gives 10, matching
        // dataList.size().
        activity.lastVisiblePosition = firstVisibleItem + visibleItemCount - activity.headerCount - 2;
        Log.i("pullList", "onScroll : firstVisibleItem = " + firstVisibleItem);
        Log.i("pullList", "onScroll : visibleItemCount = " + visibleItemCount);
    }
}
