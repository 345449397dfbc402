/*
 * Handles the result of sending an SMS verification code for ReportCheckCodeActivity. On success
 * it shows a toast, sets the phone tip for SMS, starts the shared countdown at once and calls
 * setResendVisible(true). On failure it shows a toast with the error, shows both resend layouts
 * and hides the timer layout.
 */
package com.talvetor.palmHospital.me.report;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class SmsSendCallback implements ResultCallback<String> {
	final ReportCheckCodeActivity activity;

	SmsSendCallback(ReportCheckCodeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		// The screen cancels countdownTimer when it is destroyed, so a late answer is dropped.
		if (activity.isFinishing()) {
			return;
		}
		ToastUtils.showToast(activity, "短信验证码发送成功");
		activity.setPhoneTip(false);
		// A delay of 0 runs the first tick immediately, then one tick every tickInterval.
		ReportCheckCodeActivity.countdownTimer.schedule(
				activity.createCountdownTask(), 0, activity.tickInterval);
		activity.setResendVisible(true);
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.showToast(activity, "短信验证码发送失败," + e.getMessage());
		activity.resendLayout.setVisibility(View.VISIBLE);
		activity.resendVoiceLayout.setVisibility(View.VISIBLE);
		activity.resendTimerLayout.setVisibility(View.GONE);
	}
}
