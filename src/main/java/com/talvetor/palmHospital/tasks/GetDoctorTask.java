/*
 * The hospital and doctor codes are fixed at construction and used by a single listMessages
 * request; call() routes through fetchDoctor(), whose DoctorConsultMessage becomes the task's
 * result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsultMessage;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches a DoctorConsultMessage for a hospital code and doctor code via listMessages and passes
 * it to the callback through the base class.
 */
public class GetDoctorTask extends LoadingAsyncTask {

    private String hospitalCode;

    /**
     * Second argument to listMessages, after hospitalCode; the two codes are sent as given,
     * without checks.
     */
    private String doctorCode;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchDoctor();
    }

    public GetDoctorTask(Activity activity,
                       String hospitalCode,
                       String doctorCode,
                       ResultCallback<DoctorConsultMessage> callback){
        super(activity);
        this.hospitalCode = hospitalCode;
        this.doctorCode = doctorCode;
        setCallback(callback);
    }

    public DoctorConsultMessage fetchDoctor() throws OperationFailedException, JSONException {
        // The result is a single DoctorConsultMessage object, not a list; exceptions pass out
        // through call().
        return mStub.listMessages(hospitalCode, doctorCode);
    }

}
