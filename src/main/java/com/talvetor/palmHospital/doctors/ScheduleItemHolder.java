/*
 * Holds a schedule row's text view and the fragment owning the list.
 */
package com.talvetor.palmHospital.doctors;

import android.widget.TextView;

class ScheduleItemHolder {
	TextView timeText;
	final DoctorListFragment fragment;

	ScheduleItemHolder(DoctorListFragment fragment) {
		this.fragment = fragment;
	}
}
