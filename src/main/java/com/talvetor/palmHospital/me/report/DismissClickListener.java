/*
 * Click listener that dismisses the dialog given at construction, whichever view it is attached
 * to.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MyReportDetailActivity activity;
    private final Dialog dialog;

    DismissClickListener(MyReportDetailActivity activity1, Dialog dialog) {
        activity = activity1;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
