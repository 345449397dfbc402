/*
 * Negative button of the delete confirmation; it only dismisses the dialog and leaves the
 * consultation in place.
 */
package com.talvetor.palmHospital.me.consult;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ConsultItemClickListener parent;

    DialogCancelListener(ConsultItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
