/*
 * Sends one resendVerifyCode request built from a phone, a timestamp and a code type, and returns
 * its SendVerifyCodeResultEntity as the task's result. A successful result goes from onSuccess
 * through the protected deliverResult, which calls the base onSuccess; a subclass that overrides
 * deliverResult must call through to super to keep the base success handling. onException only
 * defers to the base.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class VerifyCodeTask extends LoadingAsyncTask {

    @Inject protected ServerApi mStub;
    private String phone;
    private long timestamp;
    private  int codeType;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return requestCode();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        // The cast holds because call() returns requestCode()'s entity; a null result passes the
        // cast.
        SendVerifyCodeResultEntity ret = (SendVerifyCodeResultEntity)result;
        deliverResult(ret);
    }


    public VerifyCodeTask(Activity activity,
                          String phone,
                          long timestamp,
                          int codeType,
                          ResultCallback<SendVerifyCodeResultEntity> callback){
        super(activity);
        this.phone = phone;
        this.timestamp = timestamp;
        this.codeType = codeType;
        setCallback(callback);
    }

    public SendVerifyCodeResultEntity requestCode() throws OperationFailedException, JSONException{
        // The argument order is phone, timestamp, codeType, the same as the constructor's.
        return mStub.resendVerifyCode(phone, timestamp, codeType);
    }

    protected void deliverResult(SendVerifyCodeResultEntity result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

}
