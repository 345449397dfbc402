/*
 * Sends the records of a successful wait-list query to the activity's showQueue. It implements
 * only onSuccess.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.PagedRecords;
import com.talvetor.server.entity.QueueStatus;

/**
 * 把查询到的队列交给列表显示；失败时任务已提示。
 */
class WaitListCallback implements ResultCallback<PagedRecords<QueueStatus>> {
    /**
     * The screen the records go to; this callback holds a reference to it while the task runs.
     */
    final WaitingClinicActivity activity;

    WaitListCallback(WaitingClinicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PagedRecords<QueueStatus> result) {
        // Passes only the records list; the paging data in PagedRecords is not used here.
        activity.showQueue(result.getRecords());
    }
}
