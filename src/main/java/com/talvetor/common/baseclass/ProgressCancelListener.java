/*
 * When the progress dialog is cancelled, it calls cancel(true) on the task and then the task's
 * onCancel.
 */
package com.talvetor.common.baseclass;

import android.content.DialogInterface;

/**
 * 用户取消进度框时取消任务，并通知任务的 onCancel。
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final LoadingAsyncTask<?> task;

    ProgressCancelListener(LoadingAsyncTask<?> task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        task.onCancel();
    }
}
