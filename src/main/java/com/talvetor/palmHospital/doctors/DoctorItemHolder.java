package com.talvetor.palmHospital.doctors;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row cache of DoctorListAdapter, kept in the row's tag. The adapter fills the views after inflating.
 */
class DoctorItemHolder {
	TextView nameView;
	TextView techTitleView;
	TextView academicTitleView;
	TextView introView;
	TextView flagView;
	TextView hospitalView;
	TextView deptView;
	ImageView avatarView;

	final DoctorListAdapter adapter;

	DoctorItemHolder(DoctorListAdapter adapter) {
		this.adapter = adapter;
	}
}
