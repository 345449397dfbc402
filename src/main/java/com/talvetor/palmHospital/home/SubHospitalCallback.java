/*
 * Callback for the hospital detail request started when sub-hospitals exist. On success it stores
 * the detail in the static lastHospitalDetail field and in the application. On failure it shows
 * the exception message as a toast on the welcome screen.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.tasks.TaskCallback;
import com.talvetor.server.entity.HospitalDetailEntity;

class SubHospitalCallback implements TaskCallback<HospitalDetailEntity> {

    private final SubHospitalListTask task;


    SubHospitalCallback(SubHospitalListTask subHospitalListTask) {
        super();
        task = subHospitalListTask;

    }


    @Override
    public void onSuccess(HospitalDetailEntity obj) {
         PalmHospitalApplication.lastHospitalDetail = obj;
        ((PalmHospitalApplication)task.activity.mApplication).setHospitalDetail(obj);
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtils.showToast(task.activity, e.getMessage());
    }
}
