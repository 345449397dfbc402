package com.talvetor.palmHospital.consult;

import android.widget.Toast;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

class EvaluateSubmitCallback implements ResultCallback<String> {

	final ConsultEvaluateActivity activity;

	EvaluateSubmitCallback(ConsultEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		ToastUtils.showToast(activity, "评价已完成,感谢您宝贵的意见!");
		final Timer tExit = new Timer();
		final TimerTask returnTask = new ReturnToListTask(this);
		// A 2000 ms delay lets the toast show before leaving; the task runs on the Timer's own
		// thread, which is ended once the task has run.
		tExit.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					returnTask.run();
				} finally {
					tExit.cancel();
				}
			}
		}, 2000);
	}

	@Override
	public void onFailure(Exception e) {
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
	}

}
