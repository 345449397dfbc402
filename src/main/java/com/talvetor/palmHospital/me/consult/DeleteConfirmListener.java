/*
 * Positive button of the delete confirmation. It starts a FetchTextTask with the consultation's
 * id, and DeleteConsultCallback updates the list when that task finishes.
 */
package com.talvetor.palmHospital.me.consult;

import android.content.DialogInterface;

import com.talvetor.palmHospital.tasks.FetchTextTask;
import com.talvetor.server.entity.DoctorConsultList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ConsultItemClickListener parent;
    private final DoctorConsultList item;

    DeleteConfirmListener(ConsultItemClickListener parent, DoctorConsultList item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is passed to the callback, which dismisses it after a successful delete.
        new FetchTextTask(parent.adapter.activity,
                item.getConsultId(),
                new DeleteConsultCallback(this, item, dialog)).execute();
    }
}
