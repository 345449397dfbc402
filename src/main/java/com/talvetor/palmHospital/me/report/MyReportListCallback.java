/*
 * Applies a fetched report list to MyReportListActivity. Both outcomes first stop the refresh
 * icon's animation if it has started. Success stores the list and switches between the list views
 * and the no-report layout before calling refreshList. Failure always shows the no-report layout.
 */
package com.talvetor.palmHospital.me.report;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;

import java.util.ArrayList;

class MyReportListCallback implements ResultCallback<MyReportListEntity> {
    final MyReportListActivity activity;

    MyReportListCallback(MyReportListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(MyReportListEntity result) {
        if (activity.refreshAnimation != null && activity.nextStepIcon != null && activity.refreshAnimation.hasStarted()) {
            activity.nextStepIcon.clearAnimation();
        }
        // A null result leaves the views and listEntity as they were; only the animation is
        // stopped.
        if (result == null) {
            return;
        }
        // Stored before refreshList is called at the end of this method.
        activity.listEntity = result;
        ArrayList<MyReportEntity> items = activity.listEntity.getItems();
        // When there are items, noReportLayout is hidden.
        if (items != null && items.size() > 0) {
            activity.noReportLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.disclaimerText.setVisibility(View.VISIBLE);
            activity.headerText.setVisibility(View.VISIBLE);
        } else {
            // A null or empty item list hides the list, disclaimer and header text and shows the
            // no-report layout in their place.
            activity.noReportLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            activity.disclaimerText.setVisibility(View.GONE);
            activity.headerText.setVisibility(View.GONE);
        }
        activity.refreshList();
    }

    @Override
    public void onError(Exception e) {
        if (activity.refreshAnimation != null && activity.nextStepIcon != null && activity.refreshAnimation.hasStarted()) {
            activity.nextStepIcon.clearAnimation();
        }
        activity.disclaimerText.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
        activity.headerText.setVisibility(View.GONE);
        activity.noReportLayout.setVisibility(View.VISIBLE);
    }
}
