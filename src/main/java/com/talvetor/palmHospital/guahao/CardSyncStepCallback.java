/*
 * First step of a two-step card refresh for PatientCardSelectActivity2. Once the sync succeeds, it
 * starts GetJiuZhenKaListTask with the hospital id from the application's hospital details and the
 * stored cardId. CardSyncResultCallback receives that task's result.
 */
package com.talvetor.palmHospital.guahao;

import android.widget.ImageView;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.tasks.GetJiuZhenKaListTask;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.List;

class CardSyncStepCallback implements ResultCallback<List<JiuZhenKaEntity>>
{

    /**
     * cardId is read only to build the reload task.
     */
    private final long cardId;

    final PatientCardSelectActivity2 activity;

    private final ImageView loadingView;

    CardSyncStepCallback(final PatientCardSelectActivity2 activity, final long cardId,
            final ImageView loadingView)
    {
        this.activity = activity;
        this.cardId = cardId;
        this.loadingView = loadingView;
    }

    @Override
    public void onSuccess(final List<JiuZhenKaEntity> result)
    {
        // The synced list is not used here: any success starts the reload. loadingView is
        // passed along so the next step can stop its animation.
        new GetJiuZhenKaListTask(activity, ((PalmHospitalApplication) activity.application)
                .getHospitalDetail().getHospitalId(), cardId, new CardSyncResultCallback(this,
                loadingView))
                .execute();
    }

    @Override
    public void onException(final Exception exception)
    {
        // On failure no reload starts, so this step must stop the loading animation itself;
        // otherwise the icon would keep animating.
        ToastUtils.showToast(activity, "同步就诊卡失败，请重新尝试。");
        loadingView.clearAnimation();
    }

}
