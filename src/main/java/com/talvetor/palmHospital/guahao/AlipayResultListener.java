/*
 * Receives a result through the com.alipay.android.a.b interface and moves
 * PayTypeSelectForGuahaoActivity2 on from there. A true value from result.b() opens the success
 * page. Otherwise a dialog appears, and its two button listeners reach the activity back through
 * this listener's activity field.
 */
package com.talvetor.palmHospital.guahao;

import android.app.AlertDialog;

import com.talvetor.palm.wuhantongji.R;

class AlipayResultListener implements com.alipay.android.a.b
{

    final PayTypeSelectForGuahaoActivity2 activity;

    AlipayResultListener(final PayTypeSelectForGuahaoActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(final com.alipay.android.a.a result, final String status)
    {
        boolean isSuccess = result.b();
        String resultString = result.c();
        // The builder is set up on every call but shown only in the false branch.
        // setCancelable(false) leaves the two buttons as the only way to close the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(activity.getString(R.string.tishi));
        builder.setPositiveButton(R.string.btn_view, new ViewOrderClickListener(this));
        builder.setNegativeButton(R.string.btn_cancel, new CancelPayClickListener(this));

        if (isSuccess)
        {
            activity.gotoSuccessPage();
        }
        else
        {
            String hint = "去查看订单";
            builder.setMessage(activity.getString(R.string.pay_result_failed_fmt,
                    resultString + hint));
            builder.create().show();
        }
    }

    @Override
    public void a(final com.alipay.android.a.a result, final Exception exception)
    {
    }

}
