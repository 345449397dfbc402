/*
 * Background task that asks the server to verify a code for a mobile number and code type. Success
 * is reported to the ResultCallback<Boolean> handed to the base class through setCallback.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class CheckCodeTask extends LoadingAsyncTask {

    @Inject
    ServerApi mStub;
    private String mobile;
    private String code;
    /**
     * Passed to verifyCheckCode as given; this class puts no bound on it.
     */
    private int codeType;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return checkCode();
    }

    public CheckCodeTask(Activity activity, String mobile, String code, int codeType, ResultCallback<Boolean> callback) {
        super(activity);
        this.mobile = mobile;
        this.code = code;
        this.codeType = codeType;
        setCallback(callback);
    }

    /**
     * The result is always true when verifyCheckCode returns. A failed check can only show up as a
     * thrown exception leaving call().
     */
    public Boolean checkCode() throws OperationFailedException, JSONException {
        mStub.verifyCheckCode(mobile, code, codeType);
        return true;
    }
}
