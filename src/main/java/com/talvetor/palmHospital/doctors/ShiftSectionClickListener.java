/*
 * Expands or collapses one schedule section of DoctorScheduleFragment, with each section header
 * carrying its index as an Integer tag. Opening a hidden section loads its shift table through
 * ShiftTableTask and hides every other section. Tapping an open section hides it.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.palmHospital.tasks.ShiftTableTask;

class ShiftSectionClickListener implements View.OnClickListener {
	
	final DoctorScheduleFragment owner;
	
	ShiftSectionClickListener(DoctorScheduleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer section index; it also indexes dates, the doctor id array and
		// bottomLayouts.
		owner.selectedIndex = (Integer)v.getTag();
		owner.collapseRule();
		LinearLayout linear = owner.bottomLayouts.get(((Integer)v.getTag()).intValue());
		if(linear.getVisibility() == View.GONE) {
			// Modes 0 and 1 are passed through, and any other mode loads with mode 0; for example,
			// scheduleMode 2 on section 1 requests dates[1] with doctor id [1] and mode 0.
			if(owner.scheduleMode == 0||owner.scheduleMode == 1) {
				new ShiftTableTask(owner.getActivity(), owner.dates.get(owner.selectedIndex),owner.detailEntity.getDoctorIds()[(Integer)v.getTag()],owner.scheduleMode,owner.scheduleCallback).execute();
			}else{
				new ShiftTableTask(owner.getActivity(), owner.dates.get(owner.selectedIndex),owner.detailEntity.getDoctorIds()[owner.selectedIndex],0,owner.scheduleCallback).execute();
			}
			// The loop runs over the size of listViews but hides entries of bottomLayouts, so the
			// two lists must be the same length.
			for(int i = 0;i < owner.listViews.size();i++) {
				if(i != (Integer)v.getTag()) {
					owner.bottomLayouts.get(i).setVisibility(View.GONE);
				}
			}
		} else {
			owner.bottomLayouts.get((Integer)v.getTag()).setVisibility(View.GONE);
		}
	}

}
