package com.talvetor.palmHospital.consult;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one consult doctor row, looked up once in DoctorListAdapter.bindViews and kept in the
 * row's tag.
 */
class DoctorItemHolder {
	TextView nameView;
	TextView techTitleView;
	TextView academicTitleView;
	TextView introStatusView;
	TextView introView;
	ImageView avatarView;
	TextView scheduleFlagView;
	TextView hospitalView;
	TextView deptView;
	LinearLayout otherLayout;

	final DoctorListAdapter adapter;

	DoctorItemHolder(DoctorListAdapter adapter) {
		this.adapter = adapter;
	}
}
