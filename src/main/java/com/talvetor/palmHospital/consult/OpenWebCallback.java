/*
 * Opens the department FAQ page in WebActivity. The result array must hold at least two entries,
 * which are passed in order as the first two intent arguments.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.common.util.ToastUtils;

class OpenWebCallback implements ResultCallback<String[]> {

	private final ConsultDepartmentHomeActivity activity;

	OpenWebCallback(ConsultDepartmentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String[] result) {
		activity.startActivity(WebActivity.createIntent(activity, result[0],
				result[1], "科室常见问答"));
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.showToast(activity, e.getMessage());
	}

}
