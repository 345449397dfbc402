/*
 * Starts the question chain for the symptom the user tapped and returns either the first question
 * or a direct conclusion. OrganChooseActivity creates one task for each symptom click.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 按所选症状取第一步诊断（diagnoseBySymptom）。
 */
class DiagnoseTask extends LoadingAsyncTask<DiagnoseEntity> {

    @Inject
    private ServerApi mStub;
    private final SymptomEntity symptom;
    private final String hospitalId;

    DiagnoseTask(OrganChooseActivity activity, SymptomEntity symptom,
                 ResultCallback<DiagnoseEntity> callback) {
        super(activity);
        this.symptom = symptom;
        // The hospital id is captured at construction, so the background call() does not reach
        // back into the activity.
        this.hospitalId = activity.getHospitalId();
        setCallback(callback);
    }

    @Override
    public DiagnoseEntity call() throws OperationFailedException, JSONException {
        // The result goes to the callback set above, which passes it to showDiagnose.
        return mStub.diagnoseBySymptom(symptom, hospitalId);
    }
}
