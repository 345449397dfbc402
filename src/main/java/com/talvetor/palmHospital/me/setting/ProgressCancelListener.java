/*
 * Cancel handler for the version-check progress dialog: cancelling the dialog, for example with
 * the back key, cancels the held VersionCheckTask with interruption allowed.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final VersionCheckTask loadingTask;

    ProgressCancelListener(VersionCheckTask loadingTask) {
        this.loadingTask = loadingTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        loadingTask.cancel(true);
    }
}
