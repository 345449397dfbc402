/*
 * Receives a patient's prescription records and hands the whole list, unchanged, to the contact
 * activity, which shows it as the second level of the list.
 */
package com.talvetor.palmHospital.prescription;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.PrescriptionRecordEntity;

import java.util.List;

/**
 * 处方列表加载完成后显示为第二层列表。
 */
class PrescriptionRecordCallback implements ResultCallback<List<PrescriptionRecordEntity>> {
    final PrescriptionContactActivity activity;

    PrescriptionRecordCallback(PrescriptionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PrescriptionRecordEntity> records) {
        activity.showRecords(records);
    }
}
