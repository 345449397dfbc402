/*
 * Receives the doctor detail fetched for DoctorIntroFragment, fills the fragment's header and puts
 * the first tab's content into detailContainer. On success it stores the result, copies its
 * department id into the host activity's department info, swaps in the schedule or intro content
 * and moves the tab ids so updateTabColors highlights the chosen tab. On error it shows a toast
 * and falls back to the intro content with whatever doctorDetail the fragment already holds.
 */
package com.talvetor.palmHospital.doctors;

import android.support.v4.app.FragmentTransaction;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.DoctorDetailEntity;

class DoctorDetailCallback implements ResultCallback<DoctorDetailEntity> {
    final DoctorIntroFragment fragment;

    DoctorDetailCallback(DoctorIntroFragment introFragment) {
        fragment = introFragment;
    }

    @Override
    public void onSuccess(DoctorDetailEntity result) {
        // Stored before populateViews, which reads it. The host activity must be a
        // DoctHomeActivity for the department id copy that follows.
        fragment.doctorDetail = result;
        fragment.populateViews();
        ((DoctHomeActivity)fragment.getActivity()).getDeptInfo().setDeptId(result.getDepartmentId());
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        // Appointment types 0 and 1 open on the schedule tab, any other on the intro tab
        if (fragment.appointmentType==1 || fragment.appointmentType==0){
        	transaction.replace(
                R.id.detailContainer,
                DoctorScheduleFragment.newInstance(fragment.doctorId,
                        fragment.scheduleDate, fragment.appointmentType,fragment.doctorDetail)).commit();
	        // populateViews has just set both the selected and previous ids to tab 1, so saving
	        // them as previous lets updateTabColors gray tab 1 before highlighting tab 2.
	        fragment.previousTabId = fragment.selectedTabId;
	        fragment.previousTabBarId = fragment.selectedTabBarId;
	        fragment.selectedTabId = R.id.tab2;
	        fragment.selectedTabBarId = R.id.tab2_instruation;
        }else{
	        transaction.replace(R.id.detailContainer, DoctorIntroFragment2.newInstance(fragment.doctorDetail)).commit();
	        fragment.previousTabId = fragment.selectedTabId;
	        fragment.previousTabBarId = fragment.selectedTabBarId;
	        fragment.selectedTabId = R.id.tab1;
	        fragment.selectedTabBarId = R.id.tab1_instruation;
        }
        fragment.updateTabColors();

    }

    @Override
    public void onError(Exception ex) {
        ToastUtils.showToast(fragment.getActivity(), "获取医生详情失败");
        // populateViews still runs so the tabs get labels and listeners; if doctorDetail is still
        // null the header shows "未知医生" and an empty title.
        fragment.populateViews();
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.replace(R.id.detailContainer, DoctorIntroFragment2.newInstance(fragment.doctorDetail)).commit();
    }

}
