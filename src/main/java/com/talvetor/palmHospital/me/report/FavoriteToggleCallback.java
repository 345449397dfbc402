/*
 * Handles the result of a favourite toggle on the report detail screen. Success flips the
 * activity's isCollect flag, shows the matching toast, refreshes the icon and sets the activity
 * result to OK. An error leaves the flag and icon unchanged.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Activity;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;

class FavoriteToggleCallback implements ResultCallback<Boolean> {
    final MyReportDetailActivity activity;

    FavoriteToggleCallback(MyReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean success) {
        activity.isCollect = !activity.isCollect;
        if (activity.isCollect) {
            ToastUtils.showToast(activity, R.string.report_add_favorite_success);
        } else {
            ToastUtils.showToast(activity, R.string.report_cancel_favorite_success);
        }
        activity.updateCollectIcon(activity.isCollect);
        // RESULT_OK is set on every successful toggle, in either direction.
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onError(Exception e) {

    }
}
