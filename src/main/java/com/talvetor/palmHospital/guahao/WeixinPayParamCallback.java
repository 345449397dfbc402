/*
 * Receives WeChat pay parameters for PayTypeSelectForGuahaoActivity2 and passes non-null ones to
 * the static handleWeixinPayParams. A null entity counts as a failure and gets the same toast as
 * an error, but an error's toast also adds the exception message.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.WeixinPayParamEntity;

class WeixinPayParamCallback implements WeixinPayCallback
{

    final PayTypeSelectForGuahaoActivity2 activity;

    WeixinPayParamCallback(final PayTypeSelectForGuahaoActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final WeixinPayParamTask task, final WeixinPayParamEntity payParamEntity)
    {
        if (null != payParamEntity)
        {
            PayTypeSelectForGuahaoActivity2.handleWeixinPayParams(activity, payParamEntity);
        }
        else
        {
            ToastUtils.showToast(activity, "获取支付参数失败");
        }
    }

    @Override
    public void onException(final WeixinPayParamTask task, final Exception exception)
    {
        ToastUtils.showToast(activity, "获取支付参数失败" + exception.getMessage());
    }

}
