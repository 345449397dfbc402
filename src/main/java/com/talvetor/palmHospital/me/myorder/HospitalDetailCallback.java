/*
 * Receives the hospital detail that is fetched after an order row is tapped in MyOrderFragment. On
 * success it stores the detail on the application and then starts the prepared order detail
 * intent. On failure it shows the error message as a toast.
 */
package com.talvetor.palmHospital.me.myorder;

import android.content.Intent;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.tasks.TaskCallback;
import com.talvetor.server.entity.HospitalDetailEntity;

class HospitalDetailCallback implements
		TaskCallback<HospitalDetailEntity> {

	final MyOrderFragment fragment;
	private final Intent intent;

	HospitalDetailCallback(MyOrderFragment fragment, Intent intent) {
		this.fragment = fragment;
		this.intent = intent;
	}

	@Override
	public void onSuccess(HospitalDetailEntity detailEntity) {
		((PalmHospitalApplication) fragment.application)
				.setHospitalDetail(detailEntity);
		// The detail is stored first, so it is already on the application when the detail screen
		// starts.
		fragment.getActivity().startActivityForResult(intent, 1);
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.showToast(fragment.getActivity(), e.getMessage());
	}
}
