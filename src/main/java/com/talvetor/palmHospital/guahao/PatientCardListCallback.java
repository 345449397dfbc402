/*
 * Fills the card list of PatientCardSelectActivity from a query result, or shows the load-failed
 * view when the query throws.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.List;

/**
 * 查询就诊卡列表回调。
 */
class PatientCardListCallback implements ResultCallback<List<JiuZhenKaEntity>>
{

    final PatientCardSelectActivity activity;

    PatientCardListCallback(final PatientCardSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final List<JiuZhenKaEntity> result)
    {
        // The list is refilled in place rather than replaced, so activity.cards stays the same
        // object.
        activity.cards.clear();
        activity.cards.addAll(result);
        activity.showCards(activity.cards);
    }

    @Override
    public void onException(final Exception exception)
    {
        activity.loadFailedView.setVisibility(View.VISIBLE);
        // INVISIBLE hides the list and the empty view while keeping their space in the layout.
        activity.refreshLayout.setVisibility(View.INVISIBLE);
        activity.loadNullView.setVisibility(View.INVISIBLE);
    }

}
