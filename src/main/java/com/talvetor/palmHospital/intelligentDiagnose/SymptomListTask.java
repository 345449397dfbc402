/*
 * Fetches the symptoms of the organ that was clicked. OrganChooseActivity creates one task per
 * organ click and gives it a SymptomListCallback, so the result replaces the organ rows with
 * symptom rows.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * 查询一个部位的症状列表（listSymptoms）。
 */
class SymptomListTask extends LoadingAsyncTask<List<SymptomEntity>> {

    @Inject
    private ServerApi mStub;
    private final OrganEntity organ;

    SymptomListTask(Activity activity, OrganEntity organ, ResultCallback<List<SymptomEntity>> callback) {
        super(activity);
        // The organ entity is passed whole to listSymptoms rather than as an id.
        this.organ = organ;
        setCallback(callback);
    }

    @Override
    public List<SymptomEntity> call() throws OperationFailedException, JSONException {
        return mStub.listSymptoms(organ);
    }
}
