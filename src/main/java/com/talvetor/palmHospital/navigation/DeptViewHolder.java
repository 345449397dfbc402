package com.talvetor.palmHospital.navigation;

import android.widget.TextView;

/**
 * The views of one row of DeptAdapter.
 */
class DeptViewHolder {
	final DeptAdapter adapter;
	TextView deptName;
	TextView floorName;

	DeptViewHolder(DeptAdapter adapter) {
		this.adapter = adapter;
	}
}
