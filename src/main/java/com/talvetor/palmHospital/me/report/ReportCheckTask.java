package com.talvetor.palmHospital.me.report;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Sends a report check for the given mobile, check code and type. A failed call surfaces as a
 * thrown exception, not as false.
 */
public class ReportCheckTask extends LoadingAsyncTask {

    private String mobile;
    private String checkCode;
    private int type;

    @Inject
    ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }

    public ReportCheckTask(Activity context, String mobile, String checkCode, int type,
                           ResultCallback<Boolean> callback) {
        super(context);
        this.mobile = mobile;
        this.checkCode = checkCode;
        this.type = type;
        setCallback(callback);
    }

    /**
     * Returns true only after the server call returns without throwing.
     */
    public Boolean submit() throws OperationFailedException, JSONException {
        mStub.verifyCheckCode(mobile, checkCode, type);
        return true;
    }

}
