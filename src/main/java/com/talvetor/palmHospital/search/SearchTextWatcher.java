/*
 * Reacts to each edit of the search box. It resets paging to page 1 with no known page count,
 * moves currentKeyword into previousKeyword, and then stores the trimmed text as currentKeyword.
 * Both branches then reload the history list, and no search is started here.
 */
package com.talvetor.palmHospital.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvetor.common.util.StringUtils;

class SearchTextWatcher implements TextWatcher {

    final SearchDoctorActivity activity;

    SearchTextWatcher(SearchDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With pageCount 0, loadNextPage sees 1 >= 0 and stops until a new result sets the real
        // total.
        activity.pageIndex = 1;
        activity.pageCount = 0;
        final String input = s.toString().trim();
        activity.previousKeyword = activity.currentKeyword;
        System.out.println(activity.currentKeyword+"/"+activity.previousKeyword+"/");
        activity.currentKeyword = input;
        System.out.println(activity.currentKeyword+"/"+activity.previousKeyword+"/");

        if (!StringUtils.isBlank(input)) {
            activity.loadHistory();
        } else {
            activity.loadHistory();
        }
    }
}
