/*
 * Fills the doctor detail screen from a DoctorConsult: the name, the combined title, the
 * department, the feature and scope text, and the avatar.
 */
package com.talvetor.palmHospital.consult;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.DoctorConsult;
import com.image.loader.ImageLoader;

class DoctorInfoCallback2 implements ResultCallback<DoctorConsult> {
	private final ConsultDoctorHomeMoreActivity activity;
	
	DoctorInfoCallback2(ConsultDoctorHomeMoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(DoctorConsult result) {
		activity.nameView.setText(result.getExpertName());
		// The titles are joined with a slash only when both are present. If either is empty the
		// two are concatenated as they are, so only "Chief Physician" shows when the academic
		// title is empty.
		if (StringUtils.isEmpty(result
				.getExpertTechnicalTitle())
				|| StringUtils.isEmpty(result
						.getExpertAcademicTitle()))
			activity.titleView.setText(result
					.getExpertTechnicalTitle()
					+ result.getExpertAcademicTitle());
		else
			activity.titleView.setText(result
					.getExpertTechnicalTitle()
					+ "/"
					+ result.getExpertAcademicTitle());

		// When the expert id equals the department id, the expert layout is hidden and the
		// department text is cleared.
		if (!result.getExpertId().equals(
				result.getHospDeptId()))
			activity.deptView.setText(result
					.getHospDeptName());
		else {
			activity.expertLayout.setVisibility(View.GONE);
			activity.deptView.setText("");
		}

		activity.expertDescView.setText(result.getExpertFeature());
		activity.rangeDescView.setText(result.getConsultScope());
		// Without a photo URL, the bundled default avatar is shown and nothing is loaded.
		if (StringUtils.isEmpty(result
				.getExpertPhoto()))
			activity.avatarView
					.setImageResource(R.drawable.expert_small);
		else
			ImageLoader.getInstance(activity).display(result.getExpertPhoto(), activity.avatarView);
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.showToast(activity, e.getMessage());
	}

}
