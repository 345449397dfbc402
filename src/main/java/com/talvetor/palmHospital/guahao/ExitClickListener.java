package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

/**
 * Dialog button that leaves the order form.
 */
class ExitClickListener implements DialogInterface.OnClickListener {
    final OrderForGuahaoActivity activity;

    ExitClickListener(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
