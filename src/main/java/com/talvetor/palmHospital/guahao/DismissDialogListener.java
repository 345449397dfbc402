/*
 * Dialog button handler that reloads the order info on the booking form, whichever button was
 * pressed.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final OrderForGuahaoActivity activity;

    DismissDialogListener(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadOrderInfo();
    }

}
