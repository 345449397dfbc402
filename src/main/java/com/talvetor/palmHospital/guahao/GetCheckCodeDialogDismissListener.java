/*
 * Dialog button that only closes the dialog. Unlike GetCheckCodeExitListener, it leaves the
 * countdown running and the activity open.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class GetCheckCodeDialogDismissListener implements DialogInterface.OnClickListener
{

    final GetCheckCodeActivity activity;

    GetCheckCodeDialogDismissListener(final GetCheckCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }

}
