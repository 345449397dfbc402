/*
 * Pull-to-refresh handler for PatientCardSelectActivity2 that reloads nothing. It ends the header
 * refresh at once, so pulling only closes the header again.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.palmHospital.view.OnHeaderRefreshListener;
import com.talvetor.palmHospital.view.PullToRefreshView2;

class PatientCardSelect2RefreshListener implements OnHeaderRefreshListener
{

    final PatientCardSelectActivity2 activity;

    PatientCardSelect2RefreshListener(final PatientCardSelectActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView2 view)
    {
        activity.refreshLayout.onHeaderRefreshComplete();
    }
}
