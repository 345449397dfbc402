/*
 * Dialog button for PayTypeSelectForGuahaoActivity2 that only closes the dialog and changes no
 * activity state.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class PayTypeDialogDismissListener implements DialogInterface.OnClickListener
{

    final PayTypeSelectForGuahaoActivity2 activity;

    PayTypeDialogDismissListener(final PayTypeSelectForGuahaoActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }

}
