package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Cancels the order with the given order number. The callback receives null on success, because
 * there is no payload.
 */
public class MarkReadTask extends LoadingAsyncTask {

    @Inject
    protected ServerApi mStub;

    private String id;
    public MarkReadTask(Activity activity, String id, ResultCallback<String> callback) {
        super(activity);
        this.id = id;
        setCallback(callback);
    }

    public String markRead() throws OperationFailedException, JSONException {
        mStub.cancelOrder(id);
        return null;
    }

    @Override
    public Object call() throws OperationFailedException, JSONException{
        return markRead();
    }
}
