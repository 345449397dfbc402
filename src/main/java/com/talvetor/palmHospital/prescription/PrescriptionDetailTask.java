/*
 * A loading task whose call() fetches one prescription by its recipe id from ServerApi; the result
 * goes to the callback set in the constructor.
 */
package com.talvetor.palmHospital.prescription;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 查询一张处方的药品（getPrescription，按处方 id 查询）。
 */
class PrescriptionDetailTask extends LoadingAsyncTask<PrescriptionInfoEntity> {

    /**
     * Field injection: the constructor does not set mStub, so it relies on the injector having
     * filled this instance before call() runs.
     */
    @Inject
    private ServerApi mStub;
    private final String recipeId;

    PrescriptionDetailTask(Activity activity, String recipeId,
                           ResultCallback<PrescriptionInfoEntity> callback) {
        super(activity);
        this.recipeId = recipeId;
        setCallback(callback);
    }

    @Override
    public PrescriptionInfoEntity call() throws OperationFailedException, JSONException {
        return mStub.getPrescription(recipeId);
    }
}
