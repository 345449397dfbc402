/*
 * Reports the SMS resend result on the order detail screen. Code 0 shows a success toast and sets
 * smsSent, codes 1 and 2 show their own messages, and other codes show nothing. refreshSmsButton
 * runs for every code.
 */
package com.talvetor.palmHospital.me.myorder;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;

class ResendCallback implements ResultCallback<Integer> {

	final MyOrderInfoDetailActivity activity;

	ResendCallback(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Integer data) {
		if (data == 0) {
			ToastUtils.showToast(activity, R.string.resend_success);
			activity.smsSent = true;
		} else if (data == 1) {
			ToastUtils.showToast(activity, R.string.resend_fail);
		} else if (data == 2) {
			ToastUtils.showToast(activity, R.string.resend_pingfan);
		}

		activity.refreshSmsButton();
	}

	@Override
	public void onError(Exception e) {
	}
}
