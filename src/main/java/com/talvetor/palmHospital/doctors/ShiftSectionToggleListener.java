/*
 * Click handler that opens or closes one schedule section of DoctorScheduleFragment, found by the
 * Integer index in the tapped view's tag. A hidden section triggers a ShiftTableTask for its date
 * and doctor, and all the other sections are hidden; an open section is simply hidden.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.palmHospital.tasks.ShiftTableTask;

class ShiftSectionToggleListener implements View.OnClickListener {
	
	final DoctorScheduleFragment owner;
	
	ShiftSectionToggleListener(DoctorScheduleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The selected index is stored before the rule area is collapsed and before the task reads
		// it.
		owner.selectedIndex = (Integer)v.getTag();
		owner.collapseRule();
		LinearLayout linear = owner.bottomLayouts.get(((Integer)v.getTag()).intValue());
		if(linear.getVisibility() == View.GONE) {
			// scheduleMode 0 or 1 is forwarded unchanged; for example, mode 5 on section 0 loads
			// dates[0] and doctor id [0] with mode 0.
			if(owner.scheduleMode == 0||owner.scheduleMode == 1) {
				new ShiftTableTask(owner.getActivity(), owner.dates.get(owner.selectedIndex),owner.detailEntity.getDoctorIds()[(Integer)v.getTag()],owner.scheduleMode,owner.scheduleCallback).execute();
			}else{
				new ShiftTableTask(owner.getActivity(), owner.dates.get(owner.selectedIndex),owner.detailEntity.getDoctorIds()[owner.selectedIndex],0,owner.scheduleCallback).execute();
			}
			// Every index other than the tapped one is hidden, which leaves at most the tapped
			// section open.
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
