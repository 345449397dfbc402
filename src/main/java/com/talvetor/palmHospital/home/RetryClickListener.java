package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	RetryClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Retry runs the sub-hospital list task that WelcomeHandler starts.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new SubHospitalListTask(activity, activity).execute();
	}
}
