/*
 * Runs the search activity's search with the current text of its searchInput field when the bound
 * view is clicked.
 */
package com.talvetor.palmHospital.navigation;

import android.view.View;

/**
 * The search button: searches for the text typed.
 */
class SearchConfirmListener implements View.OnClickListener {
	final InternalNavigationSearchActivity activity;

	SearchConfirmListener(InternalNavigationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search(activity.searchInput.getText().toString());
	}
}
