/*
 * Handles the result of a verification-code send: on success it schedules a new countdown on the
 * activity's existing timer, shows a toast for request type 1 or 2, and updates the hint text.
 * Errors are ignored.
 */
package com.talvetor.common.baseclass;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;

class SendVerifyCodeCallback implements
		ResultCallback<SendVerifyCodeResultEntity> {

	final VerifyCodeBaseActivity activity;

	SendVerifyCodeCallback(VerifyCodeBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception ex) {
	}

	@Override
	public void onSuccess(SendVerifyCodeResultEntity result) {
		// finish and onDestroy set timer to null, so a result arriving after the screen closes
		// does nothing.
		if (activity.timer == null) {
			return;
		}
		activity.timer.schedule(activity.createCountdownTask(), 0, 1000);
		if (activity.requestType == 1) {
			ToastUtils.showToast(activity, "短信验证码发送成功");
		} else if (activity.requestType == 2) {
			ToastUtils.showToast(activity, "电话语音验证码发送成功");
		}
		if (activity.requestType == 2) {
			activity.verifyCodeSendTip.setText(activity.getString(
					R.string.voice_code_hint, result.getMessage()));
		} else {
			activity.showPhoneHint();
		}
	}

}
