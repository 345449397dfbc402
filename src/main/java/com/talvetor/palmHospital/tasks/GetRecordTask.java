/*
 * One record number is fixed at construction and used by a single getConsultDetail request; call()
 * routes through fetchRecord(), whose DoctorConsultDetail becomes the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsultDetail;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches a DoctorConsultDetail for a record number via getConsultDetail and delivers it to the
 * callback.
 */
public class GetRecordTask extends LoadingAsyncTask {

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private String recordNo;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchRecord();
    }

    public GetRecordTask(Activity activity,
                       String recordNo,
                       ResultCallback<DoctorConsultDetail> callback){
        super(activity);
        this.recordNo = recordNo;
        setCallback(callback);
    }

    public DoctorConsultDetail fetchRecord() throws OperationFailedException, JSONException {
        // The record number goes out as given, with no null or empty check; exceptions from the
        // request pass out through call().
        return mStub.getConsultDetail(recordNo);
    }

}
