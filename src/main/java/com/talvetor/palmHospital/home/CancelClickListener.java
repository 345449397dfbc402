/*
 * Negative-button handler for the update prompt that UpdateDialogTask builds. Clicking it only
 * dismisses the dialog and leaves the installed version as it is.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask task;

    CancelClickListener(UpdateDialogTask updateDialogTask) {
        this.task = updateDialogTask;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
