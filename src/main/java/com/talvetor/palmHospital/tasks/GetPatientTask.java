/*
 * Fetches a ConsultRecord for one card number through getConsultDepartment. The constructor
 * forwards needProgress to LoadingAsyncTask's two-argument constructor, where the other tasks use
 * the one-argument form. call() routes through fetchPatient(), whose result becomes the task's
 * result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ConsultRecord;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches a ConsultRecord for a card number via getConsultDepartment and delivers it to the
 * callback.
 */
public class GetPatientTask extends LoadingAsyncTask {

    /**
     * Protected, so subclasses can read the card number that fetchPatient() sends.
     */
    protected String cardNo;

    @Inject protected ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchPatient();
    }

    public GetPatientTask(Activity activity,
                          boolean needProgress,
                          String cardNo,
                          ResultCallback<ConsultRecord> callback){
        // What needProgress changes is decided by the base class; it is not kept here.
        super(activity, needProgress);
        this.cardNo = cardNo;
        setCallback(callback);
    }

    public ConsultRecord fetchPatient() throws OperationFailedException, JSONException {
        return mStub.getConsultDepartment(cardNo);
    }

}
