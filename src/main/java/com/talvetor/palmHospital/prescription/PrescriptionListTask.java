/*
 * Background task that fetches the prescription records of one patient from the server by the id
 * given at construction. call() does the fetch, and the records it returns reach the callback
 * registered in the constructor through setCallback.
 */
package com.talvetor.palmHospital.prescription;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * 查询一个就诊人的处方列表（listPrescriptions，按就诊人 id 查询）。
 */
class PrescriptionListTask extends LoadingAsyncTask<List<PrescriptionRecordEntity>> {

    /**
     * Set by injection rather than by the constructor, which never assigns it; call() relies on it
     * being filled.
     */
    @Inject
    private ServerApi mStub;
    private final String patientId;

    PrescriptionListTask(Activity activity, String patientId,
                         ResultCallback<List<PrescriptionRecordEntity>> callback) {
        super(activity);
        this.patientId = patientId;
        setCallback(callback);
    }

    @Override
    public List<PrescriptionRecordEntity> call() throws OperationFailedException, JSONException {
        // Server failures and malformed replies are not caught here; they leave call() as
        // OperationFailedException or JSONException.
        return mStub.listPrescriptions(patientId);
    }
}
