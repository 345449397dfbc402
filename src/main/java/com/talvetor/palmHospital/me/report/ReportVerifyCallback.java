/*
 * On a successful verification, opens MyReportListActivity for the activity's patient name,
 * patient id and seeDoctorCardNo, then finishes ReportCheckCodeActivity. On failure it shows a
 * toast with the exception message.
 */
package com.talvetor.palmHospital.me.report;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class ReportVerifyCallback implements ResultCallback<Boolean> {

	final ReportCheckCodeActivity activity;

	ReportVerifyCallback(ReportCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Boolean data) {
		// The Boolean value is never read, so any success result counts.
		activity.startActivity(MyReportListActivity.createIntent(activity,
				activity.patientName, activity.patientId,
				activity.seeDoctorCardNo));
		activity.finish();
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.showToast(activity, "校验失败," + e.getMessage());
	}

}
