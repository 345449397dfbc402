package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palmHospital.tasks.GetSecureTokenTask;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of loading the cards: keeps the list, then asks for the last used card number, whose
 * callback (PatientCardLoadCallback) shows the list. A failed load shows the error view.
 */
class CardListLoadCallback implements ResultCallback<List<JiuZhenKaEntity>> {
    final PatientCardSelectActivity2 activity;

    CardListLoadCallback(PatientCardSelectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<JiuZhenKaEntity> result) {
        activity.cardList = result == null ? null : new ArrayList<JiuZhenKaEntity>(result);
        // Like the card list, the last used card is asked for without a hospital id.
        new GetSecureTokenTask(activity, null, Long.parseLong(activity.contact.getId()),
                activity.cardNoCallback, false).execute();
    }

    @Override
    public void onError(Exception e) {
        activity.cardList = null;
        activity.showCardList();
    }
}
