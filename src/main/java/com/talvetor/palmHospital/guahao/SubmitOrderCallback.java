/*
 * Passes the order result to the activity's openOrderInfo. On failure it only shows a toast with
 * the exception appended and leaves the page as it is.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.SubmitOrderResult;

class SubmitOrderCallback implements ResultCallback<SubmitOrderResult>
{

    final GetCheckCodeActivity activity;

    SubmitOrderCallback(final GetCheckCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final SubmitOrderResult result)
    {
        activity.openOrderInfo(result);
    }

    @Override
    public void onException(final Exception exception)
    {
        ToastUtils.showToast(activity, "提交订单异常" + exception);
    }

}
