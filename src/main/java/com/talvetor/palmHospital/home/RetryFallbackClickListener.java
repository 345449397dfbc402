/*
 * Retry button for errors that are not OperationFailedException; runs SubHospitalListTask again
 * with the welcome activity as owner and context.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class RetryFallbackClickListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	RetryFallbackClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new SubHospitalListTask(activity, activity).execute();
	}
}
