/*
 * Dialog button handler for the order detail screen: it dismisses the dialog, then runs
 * MarkReadTask for the activity's order number and reports to its messageCallback.
 */
package com.talvetor.palmHospital.me.myorder;

import android.content.DialogInterface;

import com.talvetor.palmHospital.tasks.MarkReadTask;

class CancelConfirmListener implements
		DialogInterface.OnClickListener {

	final MyOrderInfoDetailActivity activity;

	CancelConfirmListener(MyOrderInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new MarkReadTask(activity, activity.orderNo,
				activity.messageCallback).execute();
	}
}
