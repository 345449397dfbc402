/*
 * Toggles the schedule panel of the row whose index is the clicked view's Integer tag. For a
 * hidden panel it starts a ShiftTableTask with the fragment's selectedDate, scheduleMode,
 * scheduleCallback and the doctor id at that index, then hides every other panel; a visible panel
 * is just hidden.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.palmHospital.tasks.ShiftTableTask;

class ShiftExpandClickListener implements View.OnClickListener {

    final DoctorScheduleFragment fragment;

    ShiftExpandClickListener(DoctorScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Set first because ShiftAppendCallback and ShiftRefreshCallback read selectedIndex to
        // pick the row they fill.
        fragment.selectedIndex = (Integer) v.getTag();
        fragment.collapseRule();
        if (fragment.bottomLayouts.get(((Integer) v.getTag()).intValue()).getVisibility() == View.GONE) {
            new ShiftTableTask(this.fragment.getActivity(), this.fragment.selectedDate,
                    this.fragment.detailEntity.getDoctorIds()[((Integer) v.getTag()).intValue()],
                    this.fragment.scheduleMode, this.fragment.scheduleCallback).execute();
            for (int i = 0; i < fragment.listViews.size(); i++) {
                if (i != ((Integer) v.getTag()).intValue())
                    fragment.bottomLayouts.get(i).setVisibility(View.GONE);
            }
        } else {
            fragment.bottomLayouts.get((Integer) v.getTag()).setVisibility(View.GONE);
        }
    }
}
