/*
 * Handles the result of a string-returning request on the order detail screen. On success it shows
 * a toast and reloads the order by running OrderDetailTask with the activity's order number and
 * orderCallback. Errors are ignored.
 */
package com.talvetor.palmHospital.me.myorder;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.tasks.OrderDetailTask;

class CancelCallback implements ResultCallback<String> {

	final MyOrderInfoDetailActivity activity;

	CancelCallback(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		ToastUtils.showToast(activity, "取消成功");
		OrderDetailTask orderTask = new OrderDetailTask(activity,
				activity.orderNo, activity.orderCallback);
		orderTask.execute();
	}

	@Override
	public void onError(Exception e) {
	}
}
