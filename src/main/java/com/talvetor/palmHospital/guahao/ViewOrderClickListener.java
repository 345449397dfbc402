/*
 * Positive button of the dialog built in AlipayResultListener. It calls backToHome on the activity
 * and leaves closing the dialog to the AlertDialog's own button handling.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

class ViewOrderClickListener implements DialogInterface.OnClickListener
{

    final AlipayResultListener resultListener;

    ViewOrderClickListener(final AlipayResultListener resultListener)
    {
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        resultListener.activity.backToHome();
    }

}
