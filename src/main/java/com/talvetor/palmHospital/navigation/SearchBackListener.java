package com.talvetor.palmHospital.navigation;

import android.view.View;

/**
 * The search bar's cancel button: leaves the search screen.
 */
class SearchBackListener implements View.OnClickListener {
	final InternalNavigationSearchActivity activity;

	SearchBackListener(InternalNavigationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
