/*
 * Reloads the health cards when the user pulls the card list down. It reuses the activity's
 * hospital id, contact id and cardsCallback, so results take the same path as the first load.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.palmHospital.tasks.LoadHealthCardsTask;
import com.talvetor.palmHospital.view.PullToRefreshListener;
import com.talvetor.palmHospital.view.PullToRefreshView;

class PullRefreshListener implements PullToRefreshListener {
    final JkkSelectActivity activity;

    PullRefreshListener(JkkSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //下拉查询
        new LoadHealthCardsTask(activity, activity.hospitalId, activity.contactId, activity.cardsCallback).execute();
    }
}
