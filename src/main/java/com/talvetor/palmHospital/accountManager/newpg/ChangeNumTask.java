/*
 * Background task that submits a new mobile number and its verification code through the injected
 * ServerApi. The result reaches the callback handed to the base class through setCallback.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class ChangeNumTask extends LoadingAsyncTask {

    @Inject
    ServerApi mStub;
    final ChangeNumCheckCodeActivity activity;
    private String mobile;
    private String code;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return changeNumber();
    }

    protected ChangeNumTask(ChangeNumCheckCodeActivity activity, Activity context,
                         String mobile, String code, ResultCallback callback) {
        super(context);
        this.activity = activity;
        this.mobile = mobile;
        this.code = code;
        setCallback(callback);
    }

    /**
     * Returns true whenever changeMobile returns. A rejected change surfaces only as an exception,
     * so the callback never receives false.
     */
    public Boolean changeNumber() throws OperationFailedException, JSONException {
        mStub.changeMobile(mobile, code);
        return true;
    }
}
