/*
 * Finishes a consultation delete. On success, the item is removed from the adapter's list, the
 * list is redrawn and the dialog is dismissed. On failure, the exception message is shown as a
 * toast and the list stays as it was.
 */
package com.talvetor.palmHospital.me.consult;

import android.content.DialogInterface;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.DoctorConsultList;

class DeleteConsultCallback implements ResultCallback<String> {
    final DeleteConfirmListener parent;
    private final DoctorConsultList item;
    private final DialogInterface dialog;

    DeleteConsultCallback(DeleteConfirmListener parent, DoctorConsultList item, DialogInterface dialog) {
        this.parent = parent;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result) {
        // Removal is by object, so it removes the same item instance the row was showing.
        parent.parent.adapter.items.remove(item);
        parent.parent.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public void onException(Exception e) {
        ToastUtils.showToast(parent.parent.adapter.activity, e.getMessage());
    }
}
