/*
 * Click handler that asks the order detail activity to open the doctor home page, passing 0.
 */
package com.talvetor.palmHospital.me.myorder;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {

	final MyOrderInfoDetailActivity activity;

	ThirdActionClickListener(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openDoctHome(0);
	}
}
