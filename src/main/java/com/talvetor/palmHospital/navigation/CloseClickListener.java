/*
 * Closes the JiuZhenProcessActivity it was built with whenever the view it is attached to is
 * clicked.
 */
package com.talvetor.palmHospital.navigation;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final JiuZhenProcessActivity activity;
	
	CloseClickListener(JiuZhenProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
