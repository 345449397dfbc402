package com.talvetor.palmHospital.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Passes row clicks of the result list on to the activity; positions include the header row.
 */
class PullRefreshItemClickListener implements AdapterView.OnItemClickListener {

    final PullRefreshListActivity<?> activity;

    PullRefreshItemClickListener(PullRefreshListActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick((ListView) parent, view, position, id);
    }
}
