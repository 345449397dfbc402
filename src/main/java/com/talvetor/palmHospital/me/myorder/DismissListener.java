/*
 * Dialog button handler that only dismisses the dialog and leaves the order detail screen's state
 * untouched.
 */
package com.talvetor.palmHospital.me.myorder;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final MyOrderInfoDetailActivity activity;

	DismissListener(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
