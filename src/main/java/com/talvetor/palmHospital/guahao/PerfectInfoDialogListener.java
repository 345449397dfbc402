/*
 * Dialog button handler that opens the personal-info form for a result, so the booking form
 * receives the result under request code 7.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

import com.talvetor.palmHospital.me.contact.PerfectPresonalInfoActivity;

class PerfectInfoDialogListener implements DialogInterface.OnClickListener {
    final OrderForGuahaoActivity activity;

    PerfectInfoDialogListener(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(
                PerfectPresonalInfoActivity.createIntent(activity), 7);
    }
}
