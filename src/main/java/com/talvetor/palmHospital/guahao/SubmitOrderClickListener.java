/*
 * Submits the registration payment when clicked. It copies order number, ID card, name and mobile
 * from the activity's order, and the selected card number from activity.cardNo, into GuahaoParams
 * and validates them. It then either starts SubmitGuahaoTask, whose result goes to the activity's
 * paymentCallback, or toasts the first validation message.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.tasks.SubmitGuahaoTask;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderClickListener implements View.OnClickListener {
    final JkkPaymentActivity activity;

    SubmitOrderClickListener(JkkPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String orderNo = activity.order.getOrderNo();
        String identityNo = activity.order.getIdCard();
        String patientName = activity.order.getPatientName();
        String phone = activity.order.getMobile();

        // 初始化参数
        GuahaoParams params = new GuahaoParams(activity);
        params.setOrderNo(orderNo);
        params.setIdentityNo(identityNo);
        // The card number comes from the activity, not the order; if none is set, validation stops
        // with the health card message.
        params.setHealthCardNo(activity.cardNo);
        params.setPatientName(patientName);
        params.setPhone(phone);
        // Pay type is fixed at 0 for every submission from this button.
        params.setPayType(0);

        // 检查参数
        try {
            JSONObject jo = params.checkParams();
            boolean result = jo.getBoolean("isLegal");
            String msg = jo.getString("msg");

            if (result) {
                // 提交订单
                new SubmitGuahaoTask(activity,
                        params.getOrderNo(),
                        params.getIdentityNo(),
                        params.getHealthCardNo(),
                        params.getPatientName(),
                        params.getPhone(),
                        params.getPayType(),
                        activity.paymentCallback).execute();
            } else {
                ToastUtils.showToast(activity, msg);
            }
        } catch (JSONException e1) {
            // A JSON failure while building or reading the check result is only logged; no task
            // starts and no message is shown.
            e1.printStackTrace();
        }
    }
}
