/*
 * Submit button for the pay type page; all payment work is left to the activity's submitPayment.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

class PayTypeSubmitClickListener implements View.OnClickListener
{

    final PayTypeSelectForGuahaoActivity2 activity;

    PayTypeSubmitClickListener(final PayTypeSelectForGuahaoActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        activity.submitPayment();
    }

}
