/*
 * Copies a loaded doctor record into the home screen's views: titles, name, department, feature,
 * consult scope and photo. Failures only show a toast.
 */
package com.talvetor.palmHospital.consult;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.DoctorConsult;
import com.image.loader.ImageLoader;

class DoctorInfoCallback implements ResultCallback<DoctorConsult> {

    final ConsultDoctorHomeActivity activity;

    DoctorInfoCallback(ConsultDoctorHomeActivity consultdoctorhomeactivity) {
        activity = consultdoctorhomeactivity;
    }

    @Override
    public void onSuccess(DoctorConsult doctorconsult) {
	// When both titles are present they are joined with a slash, so "A" and "B" give "A/B". When
	// either is empty they are concatenated, so "A" and "" give "A".
	if (StringUtils.isEmpty(doctorconsult.getExpertTechnicalTitle())
			|| StringUtils.isEmpty(doctorconsult.getExpertAcademicTitle())) {
		// 判空
		activity.titleView.setText(doctorconsult.getExpertTechnicalTitle()
				+ doctorconsult.getExpertAcademicTitle());
	} else {
		activity.titleView.setText(doctorconsult.getExpertTechnicalTitle()
				+ "/" + doctorconsult.getExpertAcademicTitle());
	}
	activity.nameView.setText(doctorconsult.getExpertName());
	// When the expert id equals the department id, the expert layout is hidden and the department
	// text is blanked. getExpertId must not return null here.
	if (!doctorconsult.getExpertId().equals(doctorconsult.getHospDeptId())) {
		activity.deptView.setText(doctorconsult.getHospDeptName());
	} else {
		activity.expertLayout.setVisibility(View.GONE);
		activity.deptView.setText("");
	}
	activity.expertDescView.setText(doctorconsult.getExpertFeature());
	activity.rangeDescView.setText(doctorconsult.getConsultScope());
	// An empty photo URL falls back to the bundled expert_small image instead of a network load.
	if (StringUtils.isEmpty(doctorconsult.getExpertPhoto())) {
		activity.avatarView.setImageResource(R.drawable.expert_small);
	} else {
		ImageLoader.getInstance(activity).display(
				doctorconsult.getExpertPhoto(), activity.avatarView);
	}
    }

    @Override
    public void onFailure(Exception exception) {
        ToastUtils.show(activity, exception.getMessage());
    }
}
