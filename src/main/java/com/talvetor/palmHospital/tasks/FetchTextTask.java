/*
 * Wraps one deleteConsult request: the constructor stores the key and registers the callback, and
 * call() returns fetchText()'s string as the task's result.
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
 * Passes the string that deleteConsult returns for one key to a String callback.
 */
public class FetchTextTask extends LoadingAsyncTask {

    private String key;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchText();
    }

    public FetchTextTask(Activity activity,
                          String key,
                          ResultCallback<String> callback){
        super(activity);
        this.key = key;
        setCallback(callback);
    }

    public String fetchText() throws OperationFailedException, JSONException {
        // The key goes out as given, with no null or empty check; a failed request ends call()
        // with the exception instead of a result.
        return mStub.deleteConsult(key);
    }
}
