/*
 * Takes the attachment list from a finished task and joins its file paths and abbreviated paths
 * into comma-separated strings on the consult form. It then starts the form conversion, whose
 * result ConsultSubmitCallback handles.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.tasks.ConvertTask;
import com.talvetor.server.entity.DoctorConsultAttachEntity;

import java.util.List;

class ConsultFormSelectCallback implements
		ResultCallback<List<DoctorConsultAttachEntity>> {

	final ConsultFormActivity activity;
	
	ConsultFormSelectCallback(ConsultFormActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<DoctorConsultAttachEntity> result) {

		StringBuilder pathBuilder = new StringBuilder();
		StringBuilder abbrBuilder = new StringBuilder();

		// Each entry adds a trailing comma to both strings. Two entries a and b give "a,b,", which
		// the substring cuts back to "a,b" at the last comma.
		for (DoctorConsultAttachEntity p : result) {

			pathBuilder.append(p.getFilePath() + ",");
			abbrBuilder.append(p.getFilePathAbbr() + ",");

		}

		// With an empty list both builders stay empty, the attachment fields keep their old
		// values, and the form is still submitted.
		if (pathBuilder.length() != 0 || abbrBuilder.length() != 0) {
			activity.consultForm.setAttaches(pathBuilder.toString().substring(0,
					pathBuilder.lastIndexOf(",")));
			activity.consultForm.setShrinks(abbrBuilder.toString().substring(0,
					abbrBuilder.lastIndexOf(",")));
		}
		new ConvertTask(activity, activity.consultForm, new ConsultSubmitCallback(this)).execute();
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.showToast(activity, e.getMessage());
	}

}
