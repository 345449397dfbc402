/*
 * Runs a search for the tapped history keyword and first stores it as the activity's
 * currentKeyword. The bounds check skips positions past historyList, such as the clear-history
 * footer row that sits right after the last keyword.
 */
package com.talvetor.palmHospital.search;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchDoctorActivity activity;

    HistoryItemClickListener(SearchDoctorActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position < activity.historyList.size()) {
            String str = activity.historyList.get(position);
            activity.currentKeyword = str;
            activity.searchKeyword(str);
        }
    }

}
