/*
 * Holds one schedule grid cell's child views, found once in ScheduleAdapter.getView and kept as
 * the cell's tag for reuse.
 */
package com.talvetor.palmHospital.doctors;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class ScheduleViewHolder{
	LinearLayout layout;
	TextView colorView;
	TextView weekView;
	TextView dateView;
	ListView amList;
	ListView pmList;
	
	final DoctorListFragment fragment;
	
	 ScheduleViewHolder(DoctorListFragment doctorListFragment) {
		fragment=doctorListFragment;
	}

}
