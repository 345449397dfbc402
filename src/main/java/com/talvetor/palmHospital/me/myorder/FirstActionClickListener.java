/*
 * Click handler that sends the order detail screen to payment type selection through
 * openPayTypeSelect.
 */
package com.talvetor.palmHospital.me.myorder;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {

	final MyOrderInfoDetailActivity activity;

	FirstActionClickListener(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPayTypeSelect();
	}
}
