/*
 * Fetches a String array for one code through getConsultFaqUrls. Unlike the raw-typed tasks, this
 * one extends LoadingAsyncTask<String[]>, so call() is declared to return String[] rather than
 * Object.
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
 * The getConsultFaqUrls array goes to the callback as it is, even when it is null or empty.
 */
public class GetStringArrayTask extends LoadingAsyncTask<String[]> {

    private String code;

    @Inject private ServerApi mStub;

    @Override
    public String[] call() throws OperationFailedException, JSONException {
        return fetchStrings();
    }

    public GetStringArrayTask(Activity activity,
                         String code,
                         ResultCallback<String[]> callback){
        super(activity);
        this.code = code;
        setCallback(callback);
    }

    public String[] fetchStrings() throws OperationFailedException, JSONException {
        // The code goes out as given; exceptions from the request pass out through call() and no
        // array is produced.
        return mStub.getConsultFaqUrls(code);
    }

}
