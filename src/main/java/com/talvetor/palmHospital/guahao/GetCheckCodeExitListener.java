/*
 * Dialog button that closes the dialog and leaves GetCheckCodeActivity.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class GetCheckCodeExitListener implements DialogInterface.OnClickListener
{

    final GetCheckCodeActivity activity;

    GetCheckCodeExitListener(final GetCheckCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        // The ticker reposts itself every second, so it is removed before finish to keep ticks
        // from reaching the closing activity's views.
        activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
        activity.finish();
    }

}
