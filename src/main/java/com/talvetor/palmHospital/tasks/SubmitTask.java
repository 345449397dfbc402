/*
 * Sends one sendCheckCode request for a phone, type and value; the constructor stores them and
 * registers the String callback, and call() runs submit() as the task's work.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class SubmitTask extends LoadingAsyncTask {

    private String phone;
    /**
     * Sent between phone and value; no range is checked here.
     */
    private int type;
    private String value;

    /**
     * Protected, so subclasses can reach the same injected server API.
     */
    @Inject protected ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }


    public SubmitTask(Activity context,
                      String phone,
                      int type,
                      String value,
                      ResultCallback<String> callback){
        super(context);
        this.phone = phone;
        this.type = type;
        this.value = value;
        setCallback(callback);
    }

    public String submit() throws OperationFailedException, JSONException{
        // sendCheckCode returns nothing. The callback always gets null, and success means only
        // that no exception was thrown.
        mStub.sendCheckCode(phone, type, value);
        return null;
    }
}
