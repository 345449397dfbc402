/*
 * Receives the department's schedules from GetSchedulingsTask, stores them in the fragment and
 * attaches a new ScheduleAdapter to the grid. On failure it shows the exception message as a toast
 * and leaves the grid as it was.
 */
package com.talvetor.palmHospital.doctors;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.GeneralDepartmentSchedulings;

import java.util.List;

class ScheduleListCallback implements ResultCallback<List<GeneralDepartmentSchedulings>>{
    final DoctorListFragment fragment;

    ScheduleListCallback(DoctorListFragment doctorListFragment) {
        fragment = doctorListFragment;
    }

    @Override
    public void onSuccess(final List<GeneralDepartmentSchedulings> result) {
    	fragment.schedules=result;
    	ScheduleAdapter adapter=new ScheduleAdapter(fragment);
    	fragment.gridView.setAdapter(adapter);
    }

    @Override
    public void onError(Exception ex) {
    	ToastUtils.showToast(fragment.getActivity(), ex.getMessage());
    }
}
