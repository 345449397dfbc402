/*
 * Records the last used card number on PatientCardSelectActivity2, re-marks new cards if a list is
 * already loaded, and redraws. On failure it redraws without changing lastUsedCardNo.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;

class PatientCardLoadCallback implements ResultCallback<String>
{

    final PatientCardSelectActivity2 activity;

    PatientCardLoadCallback(final PatientCardSelectActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String result)
    {
        activity.lastUsedCardNo = result;
        if (null != activity.cardList)
        {
            activity.markNewCards(activity.cardList);
            activity.showCardList();
        }
        else
        {
            // cardList is already null on this path; showCardList is called in both branches.
            activity.cardList = null;
            activity.showCardList();
        }
    }

    @Override
    public void onException(final Exception exception)
    {
        activity.showCardList();
    }

}
