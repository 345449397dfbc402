package com.talvetor.palmHospital.consult;

import android.annotation.SuppressLint;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class DepartmentSelectCallback implements ResultCallback<String> {

	private final ConsultDepartmentHomeActivity activity;
	
	DepartmentSelectCallback(ConsultDepartmentHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onSuccess(String result) {
		// A successful result is shown in the activity's consult-rule popup; failures only toast
		// the message.
		activity.showConsultRulePopup(result);
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.showToast(activity, e.getMessage());
	}

}
