/*
 * Click handler that asks the order detail activity to open the doctor home page, passing 1.
 */
package com.talvetor.palmHospital.me.myorder;

import android.view.View;

class FifthActionClickListener implements View.OnClickListener {

	final MyOrderInfoDetailActivity activity;

	FifthActionClickListener(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openDoctHome(1);
	}
}
