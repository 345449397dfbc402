package com.talvetor.palmHospital.doctors;

import android.widget.TextView;

/**
 * Row cache kept in the view tag. The adapter fills timeText after inflating.
 */
class ScheduleItemHolder {
	TextView timeText;
	final DepartmentScheduleFragment fragment;

	ScheduleItemHolder(DepartmentScheduleFragment fragment) {
		this.fragment = fragment;
	}
}
