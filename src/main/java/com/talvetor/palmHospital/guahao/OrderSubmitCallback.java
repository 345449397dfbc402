/*
 * After a booking is submitted, brings the existing home screen to the top and opens the order
 * page for the returned order number above it. It then closes the form. Errors are ignored.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.entity.SubmitOrderResult;

class OrderSubmitCallback implements ResultCallback<SubmitOrderResult> {
    final OrderForGuahaoActivity activity;

    OrderSubmitCallback(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SubmitOrderResult result) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Home is started first so that going back from the order page lands on it.
        activity.startActivity(intent);

        Intent i = OrderInfoForGuahaoActivity2.createIntent(activity, result.getOrderNo());
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    public void onError(Exception ex) {
    }
}
