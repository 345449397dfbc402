/*
 * Submit button on GetCheckCodeActivity: it checks the entered code, stores it in
 * orderSubmitEntity and starts the task that matches orderType. Both tasks report to the
 * activity's submitOrderCallback.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.tasks.ConfirmOrderTask;
import com.talvetor.palmHospital.tasks.SubmitOrderTask;

class VerifyCodeSubmitClickListener implements View.OnClickListener
{

    final GetCheckCodeActivity activity;

    VerifyCodeSubmitClickListener(final GetCheckCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {

        String verifyCode = activity.verifyCodeInput.getText().toString();
        // Only the length decides: the raw text must be exactly 6 characters, counted before any
        // trimming, and it is stored unchanged.
        if (verifyCode.trim() != null
                && verifyCode.length() == 6)
        {
            activity.orderSubmitEntity.setVerifyCode(verifyCode);

            switch (activity.orderType)
            {
            case 1:
                // Type 1 sets the application's user id to the contact's id before the order task
                // starts.
                String patietnId = activity.orderSubmitEntity.getContact().getId();
                ((PalmHospitalApplication) activity.application).setUserId(patietnId);
                new SubmitOrderTask(activity, activity.orderSubmitEntity, activity.submitOrderCallback)
                        .setLoadingMessage("正在为您下单")
                        .execute();
                break;

            case 2:
                // Type 2 runs ConfirmOrderTask with the same entity, callback and loading text,
                // and sets no user id.
                new ConfirmOrderTask(activity, activity.orderSubmitEntity, activity.submitOrderCallback)
                        .setLoadingMessage("正在为您下单").execute();
                break;
            default:
                ToastUtils.showToast(activity, "错误的订单类型");
                break;
            }

        }
        else
        {
            ToastUtils.showToast(activity, "验证码格式有误，请认真核对");
        }

    }

}
