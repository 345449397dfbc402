/*
 * Per-row cache of an order row's views, stored as the row's tag so MyOrderAdapter.getView can
 * rebind without lookups.
 */
package com.talvetor.palmHospital.me.myorder;

import android.widget.Button;
import android.widget.TextView;

class ViewHolder {

	TextView orderInfoDeptView;
	TextView hospitalView;
	TextView doctorNameView;
	TextView clinicNameView;
	TextView feeView; // 金额
	TextView clinicDateView; // 就诊日期
	/**
	 * The row's single action button. Its tag holds the row position.
	 */
	Button actionButton;
	final MyOrderAdapter adapter;

	ViewHolder(MyOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
