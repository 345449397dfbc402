package com.talvetor.palmHospital.doctors;

import android.content.Intent;
import android.view.View;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.guahao.OrderRuleInfoActivity;

/**
 * A tap on the rule text opens the full registration rules of the campus, the doctor's department
 * and the doctor (deptTitle holds the doctor id the fragment was made with).
 */
class RuleInfoClickListener implements View.OnClickListener {

	final DoctorScheduleFragment fragment;

	RuleInfoClickListener(DoctorScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), OrderRuleInfoActivity.class);
		intent.putExtra("hosp_id", ((PalmHospitalApplication) fragment.getActivity().getApplication()).getHospitalDetail().getHospitalId());
		intent.putExtra("dep_id", fragment.hospitalRule.getDeptId());
		intent.putExtra("doc_id", fragment.deptTitle);
		fragment.startActivity(intent);
	}
}
