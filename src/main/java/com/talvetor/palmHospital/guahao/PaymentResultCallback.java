/*
 * Reacts to the health card payment result. A code of 0 shows a success toast and opens the
 * success screen with the activity's order number; other codes and errors do nothing.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class PaymentResultCallback implements ResultCallback<Integer> {
    final JkkPaymentActivity activity;

    PaymentResultCallback(JkkPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Integer data) {
        if (data == 0) {
            // 支付成功，跳转到支付成功页面
            ToastUtils.showToast(activity, "健康卡支付成功");
            Intent intent = new Intent(activity, GuahaoSuccessActivity2.class);
            intent.putExtra("orderNo", activity.orderNo);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
