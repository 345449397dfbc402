/*
 * Toggles a doctor row's schedule panel from its header: the clicked view's Integer tag selects
 * the row, a hidden panel starts a ShiftTableTask for that row's doctor id and hides the other
 * panels, and a visible panel is hidden. The task receives the fragment's selectedDate and
 * scheduleCallback, and scheduleMode only when it is 0 or 1.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.palmHospital.tasks.ShiftTableTask;

class ShiftHeaderClickListener implements View.OnClickListener {

    final DoctorScheduleFragment fragment;

    ShiftHeaderClickListener(DoctorScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedIndex = (Integer) v.getTag();
        fragment.collapseRule();
        if (fragment.bottomLayouts.get(((Integer) v.getTag()).intValue()).getVisibility() == View.GONE) {
            // modes other than 0 and 1 are queried as mode 0
            if (fragment.scheduleMode == 0 || fragment.scheduleMode == 1) {
                new ShiftTableTask(this.fragment.getActivity(), this.fragment.selectedDate,
                        this.fragment.detailEntity.getDoctorIds()[((Integer) v.getTag()).intValue()],
                        this.fragment.scheduleMode, this.fragment.scheduleCallback).execute();
            } else {
                new ShiftTableTask(this.fragment.getActivity(), this.fragment.selectedDate,
                        this.fragment.detailEntity.getDoctorIds()[this.fragment.selectedIndex], 0,
                        this.fragment.scheduleCallback).execute();
            }
            // The loop runs up to listViews.size() but indexes bottomLayouts, so both lists must
            // have the same length; the tapped panel itself is not made visible here.
            for (int i = 0; i < fragment.listViews.size(); i++) {
                if (i != ((Integer) v.getTag()).intValue())
                    fragment.bottomLayouts.get(i).setVisibility(View.GONE);
            }
        } else {
            fragment.bottomLayouts.get((Integer) v.getTag()).setVisibility(View.GONE);
        }
    }
}
