/*
 * Dialog button handler that starts a VersionCheckTask from the welcome screen and then finishes
 * that activity.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;

	DownloadClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new VersionCheckTask(activity, activity).execute();
		activity.finish();
	}
}
