/*
 * A LoadingAsyncTask whose call delegates to requestData, which asks the injected ServerApi for a
 * URL using the type and key given to the constructor. The constructor registers the string
 * callback, and mStub must be injected before call runs.
 */
package com.talvetor.palmHospital.request;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loading task that fetches a hospital article URL from the server for a given type and key.
 */
public class ServerCallTask extends LoadingAsyncTask {

    @Inject
    ServerApi mStub;

    private int type;
    private String key;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return requestData();
    }

    public ServerCallTask(Activity activity, ResultCallback<String> callback,
                          int type, String key) {
        super(activity);
        setCallback(callback);
        this.type = type;
        this.key = key;
    }

    public String requestData() throws OperationFailedException,
            JSONException {
        // Exceptions from the server call pass unchanged through call.
        return mStub.getHospitalArticleUrl(type, key);
    }

}
