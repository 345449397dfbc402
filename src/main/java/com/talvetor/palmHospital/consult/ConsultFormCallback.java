/*
 * Handles a check made from the doctor home screen. A count of zero opens ConsultFormActivity for
 * the activity's department and expert, and any other count shows the returned name as a toast.
 * Failures show the exception message.
 */
package com.talvetor.palmHospital.consult;

import android.content.Intent;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.NamedCount;

class ConsultFormCallback implements ResultCallback<NamedCount> {

	final ConsultDoctorHomeActivity activity;

	ConsultFormCallback(ConsultDoctorHomeActivity consultdoctorhomeactivity) {
		activity = consultdoctorhomeactivity;
	}

	@Override
	public void onSuccess(NamedCount namedcount) {
		if (namedcount.getCount() == 0) {
			Intent intent = ConsultFormActivity.createIntent(activity,
					activity.deptId, activity.expertId);
			activity.startActivity(intent);
		} else {
			ToastUtils.show(activity, namedcount.getName());
		}
	}

	@Override
	public void onFailure(Exception exception) {
		ToastUtils.show(activity, exception.getMessage());
	}
}
