/*
 * Background task that fetches pay channel names for a hospital and a type value. It delivers them
 * through the base class to the callback given to setCallback. The path is call() to
 * fetchPayTypes(), then onSuccess to deliverSuccess to the base handler.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

public class LoadPayTypesTask extends LoadingAsyncTask {

    @Inject
    protected ServerApi mStub;

    /**
     * Package-private and read only when call() runs, so changes made from the package before
     * execution are what the server receives.
     */
    String hospitalId;
    int type;

    public LoadPayTypesTask(Activity activity, String hospitalId, int type,
                            ResultCallback<List<String>> callback) {
        super(activity);
        this.hospitalId = hospitalId;
        this.type = type;
        setCallback(callback);
    }

    public List<String> fetchPayTypes() throws OperationFailedException, JSONException {
        return mStub.listPayChannels(hospitalId, type);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException{
        return fetchPayTypes();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        // Unchecked cast: only List is checked at run time, and the String elements rest on
        // listPayChannels' declared type.
        deliverSuccess((List<String>)result);
    }

    protected void deliverSuccess(List<String> result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e){
        super.onException(e);
    }
}
