/*
 * Fetches a SurveyEntity through getSurvey with no constructor input: the hospital id is read from
 * the injected Application when the request runs, and the count argument is always 0. A successful
 * result goes from onSuccess through the protected deliverSurvey, which calls the base onSuccess.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class GetSurveyTask extends LoadingAsyncTask{

    @Inject ServerApi mStub;
    @Inject private Application mApplication;


    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchSurvey();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        // The cast holds because call() returns fetchSurvey()'s SurveyEntity; null passes the
        // cast.
        SurveyEntity ret = (SurveyEntity)result;
        deliverSurvey(ret);
    }

    public GetSurveyTask(Activity activity, ResultCallback<SurveyEntity> callback){
        super(activity);
        setCallback(callback);
    }

    public SurveyEntity fetchSurvey() throws OperationFailedException, JSONException {
        // Requires the injected Application to be a PalmHospitalApplication with a non-null
        // hospital detail; otherwise this line throws before any request is sent.
        String hospitalCode = ((PalmHospitalApplication)mApplication).getHospitalDetail().getHospitalId();
        int count = 0;
        return mStub.getSurvey(hospitalCode, count);
    }

    protected void deliverSurvey(SurveyEntity survey) throws PackageManager.NameNotFoundException {
        super.onSuccess(survey);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }
}
