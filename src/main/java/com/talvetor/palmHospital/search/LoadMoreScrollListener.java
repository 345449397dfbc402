/*
 * Loads the next page when scrolling stops with the bottom visible row at or past the last index
 * of the owner's data. onScroll keeps owner.lastVisibleItem up to date so that
 * onScrollStateChanged can make that comparison.
 */
package com.talvetor.palmHospital.search;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final PullRefreshListActivity owner;

    LoadMoreScrollListener(PullRefreshListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.lastVisibleItem >= owner.dataList.size()-1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            owner.loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        owner.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }
}
