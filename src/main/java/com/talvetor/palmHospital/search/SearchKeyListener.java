package com.talvetor.palmHospital.search;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key in the search box searches the current keyword (the trimmed box text kept by
 * SearchTextWatcher).
 */
class SearchKeyListener implements View.OnKeyListener {

    final SearchDoctorActivity activity;

    SearchKeyListener(SearchDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.searchKeyword(activity.currentKeyword);
            return true;
        }
        return false;
    }
}
