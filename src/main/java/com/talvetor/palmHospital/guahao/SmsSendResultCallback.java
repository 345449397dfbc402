/*
 * Turns the SMS send result for GuahaoSuccessActivity2 into a toast: 0 means sent, 1 failed, 2
 * sent too often. Any other code shows nothing, and an error shows the exception's toString after
 * the prefix.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class SmsSendResultCallback implements ResultCallback<Integer>
{

    final GuahaoSuccessActivity2 activity;

    SmsSendResultCallback(final GuahaoSuccessActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Integer result)
    {
        switch (result)
        {
        case 0:
            ToastUtils.showToast(activity, "短信发送成功");
            break;
        case 1:
            ToastUtils.showToast(activity, "短信发送失败");
            break;
        case 2:
            ToastUtils.showToast(activity, "频繁发送信息");
            break;
        }
    }

    @Override
    public void onException(final Exception exception)
    {
        ToastUtils.showToast(activity, "异常" + exception);
    }

}
