/*
 * Wraps one markMessageRead request: the constructor stores the key and type and registers the
 * callback, and call() returns fetchName()'s string as the task's result.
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
 * Delivers to the callback the string that markMessageRead returns for a key and a type, both
 * Strings.
 */
public class FetchNameTask extends LoadingAsyncTask {

    private String key;
    /**
     * Sent as markMessageRead's second argument, after key; neither value is checked here.
     */
    private String type;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchName();
    }

    public FetchNameTask(Activity activity,
                         String key,
                         String type,
                         ResultCallback<String> callback){
        super(activity);
        this.key = key;
        this.type = type;
        setCallback(callback);
    }

    public String fetchName() throws OperationFailedException, JSONException {
        // OperationFailedException and JSONException from the server call pass out through call()
        // unchanged.
        return mStub.markMessageRead(key, type);
    }

}
