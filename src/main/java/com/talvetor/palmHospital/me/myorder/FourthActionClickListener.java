/*
 * Click handler that, like FirstActionClickListener, calls openPayTypeSelect on the order detail
 * activity.
 */
package com.talvetor.palmHospital.me.myorder;

import android.view.View;

class FourthActionClickListener implements View.OnClickListener {

	final MyOrderInfoDetailActivity activity;

	FourthActionClickListener(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPayTypeSelect();
	}
}
