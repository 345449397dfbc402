/*
 * Reruns the activity's search on every edit of the search box, after the change is applied, using
 * the full new text; the two earlier callbacks do nothing.
 */
package com.talvetor.palmHospital.navigation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again each time the text of the search box changes.
 */
class SearchTextWatcher implements TextWatcher {
	final InternalNavigationSearchActivity activity;

	SearchTextWatcher(InternalNavigationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.search(s.toString());
	}
}
