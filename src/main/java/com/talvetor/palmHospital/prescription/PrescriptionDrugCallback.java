/*
 * Receives a loaded prescription and passes its drug list on to the contact activity, which shows
 * it as the third level of the list; only success is handled here.
 */
package com.talvetor.palmHospital.prescription;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.PrescriptionInfoEntity;

/**
 * 处方药品加载完成后显示为第三层列表。
 */
class PrescriptionDrugCallback implements ResultCallback<PrescriptionInfoEntity> {
    final PrescriptionContactActivity activity;

    PrescriptionDrugCallback(PrescriptionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PrescriptionInfoEntity prescription) {
        activity.showDrugs(prescription.getDrugs());
    }
}
