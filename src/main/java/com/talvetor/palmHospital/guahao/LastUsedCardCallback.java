/*
 * Stores the last used card number on PatientCardSelectActivity and redraws its current cards, so
 * showCards runs after selectedCardNo is set. On failure it only shows a toast and leaves
 * selectedCardNo unchanged.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

/**
 * 获取上次就诊卡回调。
 */
class LastUsedCardCallback implements ResultCallback<String>
{

    final PatientCardSelectActivity activity;

    LastUsedCardCallback(final PatientCardSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String result)
    {
        activity.selectedCardNo = result;
        activity.showCards(activity.cards);
    }

    @Override
    public void onException(final Exception exception)
    {
        ToastUtils.showToast(activity, "获取上次使用的就诊卡失败");
    }

}
