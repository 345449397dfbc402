/*
 * Adapts a favourite-report list response to the PageCallback protocol for
 * MyCollectReportListActivity. Success updates the disclaimer visibility, title bar and record
 * count, then hands the items and page count to the wrapped callback. Failure hides the disclaimer
 * and forwards the exception.
 */
package com.talvetor.palmHospital.me.report;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;

import java.util.ArrayList;

class ReportListCallback implements ResultCallback<MyReportListEntity> {
    final MyCollectReportListActivity activity;
    private final PageCallback callback;
    private final int pageNumber;

    ReportListCallback(MyCollectReportListActivity activity1, int i, PageCallback callback1) {
        activity = activity1;
        pageNumber = i;
        callback = callback1;
    }

    @Override
    public void onSuccess(MyReportListEntity mReportResult) {
        ArrayList<MyReportEntity> items = mReportResult.getItems();
        // The disclaimer is shown only when this response has at least one item.
        if (items != null && items.size() > 0) {
            activity.disclaimerView.setVisibility(View.VISIBLE);
        } else {
            activity.disclaimerView.setVisibility(View.GONE);
        }
        String userName = mReportResult.getUserName();
        activity.setupTitleBar(userName);
        activity.showRecordCount(mReportResult.getRecordCount());
        double recordCount = pageNumber;
        int pageCount = mReportResult.getPageCount();
        callback.onSuccess(mReportResult.getItems(), pageCount);
    }

    @Override
    public void onError(Exception e) {
        activity.disclaimerView.setVisibility(View.GONE);
        callback.onError(e);
    }
}
