/*
 * Dialog button handler that first dismisses the dialog, then finishes the home activity, which
 * closes that screen.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class ExitClickListener2 implements DialogInterface.OnClickListener {
    private final HomeActivity activity;

    ExitClickListener2(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.finish();
    }
}
