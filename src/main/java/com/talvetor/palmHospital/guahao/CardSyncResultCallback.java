/*
 * Final step of a card sync in PatientCardSelectActivity2: it stops the loading animation, stores
 * the reloaded card list on the activity and redraws it. cardList is set to null when the result
 * is null or the reload fails.
 */
package com.talvetor.palmHospital.guahao;

import android.widget.ImageView;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

class CardSyncResultCallback implements ResultCallback<List<JiuZhenKaEntity>>
{

    final CardSyncStepCallback parentCallback;

    private final ImageView loadingIcon;

    CardSyncResultCallback(final CardSyncStepCallback parentCallback,
            final ImageView loadingIcon)
    {
        this.parentCallback = parentCallback;
        this.loadingIcon = loadingIcon;
    }

    @Override
    public void onSuccess(final List<JiuZhenKaEntity> result)
    {
        loadingIcon.clearAnimation();
        if (null != result)
        {
            // markNewCards runs on the fresh list before the list is stored and shown.
            parentCallback.activity.markNewCards(result);
            parentCallback.activity.cardList = (ArrayList<JiuZhenKaEntity>) result;
            parentCallback.activity.showCardList();
        }
        else
        {
            parentCallback.activity.cardList = null;
            parentCallback.activity.showCardList();
        }
    }

    @Override
    public void onException(final Exception exception)
    {
        // A failure is handled like a null result, so showCardList runs on every path.
        parentCallback.activity.cardList = null;
        loadingIcon.clearAnimation();
        parentCallback.activity.showCardList();
    }

}
