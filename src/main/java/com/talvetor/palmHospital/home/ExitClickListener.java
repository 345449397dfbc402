/*
 * Dialog button handler that closes the welcome screen by finishing WelcomeActivity, ignoring
 * which button was pressed.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	ExitClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
