/*
 * The success callback of the contacts task started in PrescriptionContactActivity.onCreate; it
 * passes the fetched list to showContacts, which stores it and shows the first level.
 */
package com.talvetor.palmHospital.prescription;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

/**
 * 就诊人加载完成后显示为第一层列表。
 */
class PrescriptionContactCallback implements ResultCallback<List<ContactEntity>> {
    final PrescriptionContactActivity activity;

    PrescriptionContactCallback(PrescriptionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ContactEntity> contacts) {
        activity.showContacts(contacts);
    }
}
