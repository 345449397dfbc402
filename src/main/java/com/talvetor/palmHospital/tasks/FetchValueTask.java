/*
 * Wraps one submitComment request: the constructor stores code, type and value and registers the
 * callback, and call() returns fetchValue()'s string as the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Delivers the string that submitComment returns for a code, an int type and a value.
 */
public class FetchValueTask extends LoadingAsyncTask {

    private String code;

    /**
     * Sent as submitComment's second argument, between code and value; no range is checked here.
     */
    private int type;

    private String value;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchValue();
    }

    public FetchValueTask(Activity activity,
                          String code,
                          int type,
                          String value,
                          ResultCallback<String> callback){
        super(activity);
        this.code = code;
        this.type = type;
        this.value = value;
        setCallback(callback);
    }

    public String fetchValue() throws OperationFailedException, JSONException {
        // Arguments go in the order code, type, value; exceptions from the server call pass out
        // through call().
        return mStub.submitComment(code, type, value);
    }
}
