/*
 * Click handler that asks the order detail activity to show its cancel dialog through
 * showCancelDialog.
 */
package com.talvetor.palmHospital.me.myorder;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {

	final MyOrderInfoDetailActivity activity;

	SecondActionClickListener(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCancelDialog();
	}
}
