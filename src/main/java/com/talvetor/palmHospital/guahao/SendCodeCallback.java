/*
 * Handles the reply to a verify code request on GetCheckCodeActivity. Result code 0 restarts the
 * 60 second countdown and fills the tip views by sendType, with 1 for a text message and 2 for a
 * voice call. Codes 1 to 3 only show a toast, and any other code changes nothing.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;

class SendCodeCallback implements ResultCallback<SendVerifyCodeResultEntity>
{

    final GetCheckCodeActivity activity;

    SendCodeCallback(final GetCheckCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final SendVerifyCodeResultEntity result)
    {
        switch (result.getResultCode())
        {
        case 0:
            if (activity.sendType == 1)
            {
                ToastUtils.showToast(activity, "短信验证码发送成功");
            }
            else if (activity.sendType == 2)
            {
                ToastUtils.showToast(activity, "电话语音验证码发送成功");
            }
            // Resets the count to 60, hides the resend options and (re)starts the ticker, which
            // stopped itself when the last countdown reached 0.
            activity.countdownSeconds = 60;
            // Removing first keeps a single chain of ticks. If an earlier countdown were still
            // running, posting again would add a second chain, and the count would fall twice per
            // second.
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000L);
            activity.resendLayout.setVisibility(View.GONE);
            activity.resendVoiceLayout.setVisibility(View.GONE);
            activity.resendTip2View.setVisibility(View.VISIBLE);
            activity.resendTipView.setVisibility(View.VISIBLE);
            // The number is set here because the first tick arrives only one second later.
            activity.resendTipView.setText(activity.countdownSeconds + "");
            if (activity.sendType == 2)
            {
                activity.sendTip1View.setVisibility(View.GONE);
                activity.sendTip3View.setVisibility(View.GONE);
                activity.sendTip2View
                        .setText(activity.getString(R.string.voice_code_hint, result.getMessage()));
            }
            else
            {
                activity.sendTip1View.setVisibility(View.VISIBLE);
                activity.sendTip3View.setVisibility(View.VISIBLE);
                String mobile = activity.orderSubmitEntity.getMobile();
                // mask the middle four digits of the mobile number
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
                activity.sendTip2View.setText(mobile);
            }
            break;
        case 1:
            ToastUtils.showToast(activity, "短信验证码发送失败");
            break;
        case 2:
            ToastUtils.showToast(activity, "频繁发送信息");
            break;
        case 3:
            ToastUtils.showToast(activity, "就诊人手机号码为空");
            break;
        }
    }

    @Override
    public void onException(final Exception exception)
    {
    }

}
