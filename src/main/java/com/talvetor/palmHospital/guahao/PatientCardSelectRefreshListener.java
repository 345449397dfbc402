/*
 * Pull-to-refresh handler for PatientCardSelectActivity that completes the header refresh straight
 * away without loading any data.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.palmHospital.view.OnHeaderRefreshListener;
import com.talvetor.palmHospital.view.PullToRefreshView2;

class PatientCardSelectRefreshListener implements OnHeaderRefreshListener
{

    final PatientCardSelectActivity activity;

    PatientCardSelectRefreshListener(final PatientCardSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView2 view)
    {
        activity.refreshLayout.onHeaderRefreshComplete();
    }
}
