package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Takes no input. Delivers the string returned by getConsultRule to the String callback, even when
 * it is null.
 */
public class GetSessionKeyTask extends LoadingAsyncTask {

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchSessionKey();
    }

    public GetSessionKeyTask(Activity activity, ResultCallback<String> callback){
        super(activity);
        setCallback(callback);
    }

    public String fetchSessionKey() throws OperationFailedException, JSONException {
        return mStub.getConsultRule();
    }

}
