/*
 * Negative button of the dialog built in AlipayResultListener: it closes the dialog, then calls
 * goHome on the activity reached through that listener.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class CancelPayClickListener implements DialogInterface.OnClickListener
{

    final AlipayResultListener resultListener;

    CancelPayClickListener(final AlipayResultListener resultListener)
    {
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        resultListener.activity.goHome();
    }

}
