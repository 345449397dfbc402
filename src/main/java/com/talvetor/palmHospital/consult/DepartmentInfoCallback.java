/*
 * Shows a department's home page, loading the label as the header image and using the value as the
 * description text.
 */
package com.talvetor.palmHospital.consult;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.LabelValue;
import com.image.loader.ImageLoader;

class DepartmentInfoCallback implements ResultCallback<LabelValue> {
	
	private final ConsultDepartmentHomeActivity activity;
	
	DepartmentInfoCallback(ConsultDepartmentHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LabelValue result) {
		ImageLoader.getInstance(activity).display(result.getLabel(), activity.deptHomeImageView);
		// An empty description hides its view. The text is still set afterwards, which has no
		// visible effect while the view is hidden.
		if (StringUtils.isEmpty(result.getValue())) {
			activity.deptDescView.setVisibility(View.GONE);
		}

		activity.deptDescView.setText(result.getValue());
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.showToast(activity, e.getMessage());
	}

}
