/*
 * Receives the pay type list for PayTypeSelectForGuahaoActivity2: it stores the list, gives it to
 * the adapter, and then passes it to handlePayTypesLoaded. On failure only a toast appears, and
 * payTypes keeps its earlier value.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

import java.util.List;

class PayTypeLoadCallback implements ResultCallback<List<String>>
{

    final PayTypeSelectForGuahaoActivity2 activity;

    PayTypeLoadCallback(final PayTypeSelectForGuahaoActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final List<String> result)
    {
        activity.payTypes = result;
        activity.payTypeAdapter.setData(activity.payTypes);
        PayTypeSelectForGuahaoActivity2.handlePayTypesLoaded(activity, activity.payTypes);
    }

    @Override
    public void onException(final Exception exception)
    {
        ToastUtils.showToast(activity, "获取支付方式失败");
    }

}
