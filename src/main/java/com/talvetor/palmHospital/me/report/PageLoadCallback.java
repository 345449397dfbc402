/*
 * Carries one page request's result back to PullListActivity and remembers which page number it
 * was created for.
 */
package com.talvetor.palmHospital.me.report;

import java.util.ArrayList;

class PageLoadCallback implements PageCallback {
    final PullListActivity activity;
    private final int pageNumber;

    PageLoadCallback(PullListActivity pullListActivity, int pageNumber) {
        activity = pullListActivity;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onSuccess(ArrayList items, int totalPages) {
        // totalPages is stored before showPage. loading is cleared only afterwards, because
        // showPage reads loading to choose appending over replacing.
        activity.totalPages = totalPages;
        activity.showPage(pageNumber, items);
        activity.loading = false;
    }

    @Override
    public void onError(Exception exception) {
        activity.listView.removeFooterView(activity.footerView);
        activity.loading = false;
    }
}
