/*
 * The two codes are fixed at construction and used by a single getExpertStatus request; call()
 * routes through fetchDetail(), whose NamedCount becomes the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.NamedCount;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches a NamedCount for a hospital and department code via getExpertStatus and passes it to the
 * callback through the base onSuccess.
 */
public class GetDetailTask extends LoadingAsyncTask {

    private String hospitalCode;

    /**
     * Second argument to getExpertStatus, after hospitalCode; neither code is checked for null or
     * empty here.
     */
    private String deptCode;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchDetail();
    }

    public GetDetailTask(Activity activity,
                         String hospitalCode,
                         String deptCode,
                         ResultCallback<NamedCount> callback){
        super(activity);
        this.hospitalCode = hospitalCode;
        this.deptCode = deptCode;
        setCallback(callback);
    }

    public NamedCount fetchDetail() throws OperationFailedException, JSONException {
        // Exceptions from the server call pass out through call(), so no NamedCount is produced on
        // failure.
        return mStub.getExpertStatus(hospitalCode, deptCode);
    }

}
