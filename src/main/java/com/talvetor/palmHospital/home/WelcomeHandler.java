/*
 * Handles the delayed welcome message: sets the hospital header id from resources on ServerApi,
 * then starts SubHospitalListTask; the message content is never read.
 */
package com.talvetor.palmHospital.home;

import android.os.Handler;
import android.os.Message;

import com.talvetor.palm.wuhantongji.R;

class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
			activity.mStub.setHospitalHeader(activity.getString(R.string.hospital_header_id));
			new SubHospitalListTask(activity, activity).execute();
	}
}
