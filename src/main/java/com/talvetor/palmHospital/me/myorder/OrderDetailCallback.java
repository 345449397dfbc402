/*
 * Stores the fetched order on the detail activity and then binds it to the screen. Errors are
 * ignored, so the previous order is kept.
 */
package com.talvetor.palmHospital.me.myorder;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.AppointmentOrder;

class OrderDetailCallback implements
		ResultCallback<AppointmentOrder> {

	final MyOrderInfoDetailActivity activity;

	OrderDetailCallback(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AppointmentOrder data) {
		activity.order = data;
		activity.bindOrder(activity.order);
	}

	@Override
	public void onError(Exception e) {
	}
}
