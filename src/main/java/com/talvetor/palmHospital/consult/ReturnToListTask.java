/*
 * Leaves the evaluation screen for the consultation list. FLAG_ACTIVITY_CLEAR_TOP removes any
 * screens above an existing instance of the list.
 */
package com.talvetor.palmHospital.consult;

import android.content.Intent;

import com.talvetor.palmHospital.me.consult.MyConsultListActivity;

import java.util.TimerTask;

class ReturnToListTask extends TimerTask {

	private final EvaluateSubmitCallback callback;
	
	ReturnToListTask(EvaluateSubmitCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// finish only marks the activity to close, so it can still start the next activity
		// afterwards.
		callback.activity.finish();
		Intent intent = new Intent(callback.activity, MyConsultListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callback.activity.startActivity(intent);
	}

}
