/*
 * Sends the current diagnosis back with the user's yes or no answer and returns the next step,
 * which is either another question or a conclusion. OrganChooseActivity builds a new task for each
 * answer. The callback passed in, usually a DiagnoseCallback, receives the result.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 提交对当前问题的回答（diagnose.isSelect），取下一步诊断（submitDiagnosis）。
 */
class ChooseDiagnoseTask extends LoadingAsyncTask<DiagnoseEntity> {

    @Inject
    private ServerApi mStub;
    private final DiagnoseEntity diagnose;
    private final String hospitalId;

    ChooseDiagnoseTask(OrganChooseActivity activity, DiagnoseEntity diagnose,
                       ResultCallback<DiagnoseEntity> callback) {
        super(activity);
        this.diagnose = diagnose;
        // The hospital id is read once, on the calling thread, so call() needs nothing more from
        // the activity.
        this.hospitalId = activity.getHospitalId();
        setCallback(callback);
    }

    @Override
    public DiagnoseEntity call() throws OperationFailedException, JSONException {
        // This is the same entity object the activity just set isSelect on, so the server receives
        // the answer inside it.
        return mStub.submitDiagnosis(diagnose, hospitalId);
    }
}
