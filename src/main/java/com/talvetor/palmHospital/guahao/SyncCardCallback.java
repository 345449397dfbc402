/*
 * Shows the synced cards straight from the result and confirms with a toast. Unlike
 * PatientCardListCallback, it does not copy them into activity.cards. On failure the toast carries
 * the exception message.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.List;

/**
 * 刷新就诊卡列表回调。
 */
class SyncCardCallback implements ResultCallback<List<JiuZhenKaEntity>>
{

    final PatientCardSelectActivity activity;

    SyncCardCallback(final PatientCardSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final List<JiuZhenKaEntity> result)
    {
        activity.showCards(result);
        ToastUtils.showToast(activity, "同步成功");
    }

    @Override
    public void onException(final Exception exception)
    {
        ToastUtils.showToast(activity, "同步失败" + exception.getMessage());
    }

}
