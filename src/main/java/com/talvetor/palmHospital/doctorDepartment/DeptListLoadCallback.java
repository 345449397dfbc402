/*
 * Result callback for the department list load: on success it stores the groups on the activity,
 * hands them to its general-department fragment and selects the first group; on failure it toasts
 * the exception message.
 */
package com.talvetor.palmHospital.doctorDepartment;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.List;

class DeptListLoadCallback implements ResultCallback<List<GeneralDepartment>> {
	
	final DeptListActivity activity;
	
	DeptListLoadCallback(DeptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<GeneralDepartment> generalDeps) {
		activity.generalDepartments = generalDeps;
		activity.generalFragment.setDepartments(generalDeps);
		// An empty list leaves nothing selected, because index 0 would not exist.
		if(generalDeps.size() > 0) {
			activity.onItemSelected(generalDeps, 0);
		}
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.showToast(activity, e.getMessage());
	}

}
