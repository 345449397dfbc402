/*
 * One code is fixed at construction and used by a single getDepartmentPicture request; call()
 * routes through fetchInfo(), whose LabelValue becomes the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.LabelValue;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Looks up a LabelValue for one code through getDepartmentPicture and hands it to the callback.
 */
public class GetInfoTask extends LoadingAsyncTask {

    private String code;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchInfo();
    }

    public GetInfoTask(Activity activity,
                         String code,
                         ResultCallback<LabelValue> callback){
        super(activity);
        this.code = code;
        setCallback(callback);
    }

    public LabelValue fetchInfo() throws OperationFailedException, JSONException {
        // The code goes out as given; OperationFailedException and JSONException from the request
        // pass out through call().
        return mStub.getDepartmentPicture(code);
    }

}
