/*
 * Sends one sendVerifyCode request for a phone number: the constructor stores the phone, code
 * type, flag and token and registers the callback, and call() returns requestVerifyCode()'s
 * SendVerifyCodeResultEntity as the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.SendVerifyCodeResultEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class SendVerifyCodeTask extends LoadingAsyncTask{
    @Inject protected ServerApi mStub;
    private String phone;
    private  int codeType;
    /**
     * flag and codeType are plain ints stored as given; no range is checked here.
     */
    private  int flag;
    private String token;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return requestVerifyCode();
    }


    public SendVerifyCodeTask(Activity context,
                              String phone,
                              int codeType,
                              int flag,
                              String token,
                              ResultCallback<SendVerifyCodeResultEntity> callback){
        super(context);
        this.phone = phone;
        this.codeType = codeType;
        this.flag = flag;
        this.token = token;
        setCallback(callback);
    }

    public SendVerifyCodeResultEntity requestVerifyCode() throws OperationFailedException, JSONException{
        // The argument order is phone, codeType, flag, token, the same as the constructor's;
        // exceptions pass out through call().
        return mStub.sendVerifyCode(phone, codeType, flag, token);
    }


}
