/*
 * Background task that asks the server to resend an order SMS to a phone number. The Integer from
 * resendOrderSms goes through the base class to the callback given in the constructor.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ResendSmsTask extends LoadingAsyncTask {

    @Inject
    protected ServerApi mStub;

    private String phone;

    public ResendSmsTask(Activity activity, String phone, ResultCallback<Integer> callback){
        super(activity);
        this.phone = phone;
        setCallback(callback);
    }

    public Integer resendSms() throws OperationFailedException, JSONException{
        // The Integer is passed on unchanged; this task does not interpret it.
        return mStub.resendOrderSms(phone);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException{
        return resendSms();
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        // The cast holds for results from call(), which returns only resendSms()'s Integer,
        // possibly null.
        deliverSuccess((Integer)result);
    }

    protected void deliverSuccess(Integer result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e){
        super.onException(e);
    }
}
