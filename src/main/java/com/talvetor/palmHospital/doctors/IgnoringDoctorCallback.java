/*
 * A ConsultRecord callback whose success and error handlers both do nothing, so any result or
 * failure delivered to it is dropped.
 */
package com.talvetor.palmHospital.doctors;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.ConsultRecord;

class IgnoringDoctorCallback implements ResultCallback<ConsultRecord> {
    final DoctorIntroFragment fragment;

    IgnoringDoctorCallback(DoctorIntroFragment doctorIntroFragment) {
        fragment = doctorIntroFragment;
    }

    @Override
    public void onSuccess(ConsultRecord obj) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
