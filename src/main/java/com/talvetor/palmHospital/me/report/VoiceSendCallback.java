/*
 * Handles the result of requesting a voice-call verification code for ReportCheckCodeActivity. On
 * success it stores the response message as codeTarget, shows a toast, sets the phone tip for
 * voice and starts the shared countdown. On failure it shows a toast with the error, restores both
 * resend layouts and hides the timer layout.
 */
package com.talvetor.palmHospital.me.report;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;

class VoiceSendCallback implements ResultCallback<SendVerifyCodeResultEntity> {
	final ReportCheckCodeActivity activity;

	VoiceSendCallback(ReportCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SendVerifyCodeResultEntity data) {
		// The screen cancels countdownTimer when it is destroyed, so a late answer is dropped.
		if (activity.isFinishing()) {
			return;
		}
		activity.codeTarget = data.getMessage();
		ToastUtils.showToast(activity, "电话语音验证码发送成功");
		activity.setPhoneTip(true);
		// A delay of 0 runs the first countdown tick at once, then one tick every tickInterval.
		ReportCheckCodeActivity.countdownTimer.schedule(
				activity.createCountdownTask(), 0, activity.tickInterval);
		activity.setResendVisible(true);
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.showToast(activity, "短信发送失败," + e.getMessage());
		activity.resendLayout.setVisibility(View.VISIBLE);
		activity.resendVoiceLayout.setVisibility(View.VISIBLE);
		activity.resendTimerLayout.setVisibility(View.GONE);
	}
}
