/*
 * Stores the contact id, code and mobile given to the constructor. call() passes them to
 * verifyContactCode on the injected ServerApi. ContactVerifyActivity creates a new task for each
 * submit.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 校验就诊人手机收到的验证码（verifyContactCode 即 manager/my/contact/checkVerifiCode 接口）。
 */
class ContactVerifyTask extends LoadingAsyncTask<Void> {

    @Inject
    private ServerApi mStub;
    private final String contactId;
    private final String code;
    private final String mobile;

    ContactVerifyTask(Activity activity, String contactId, String code, String mobile,
                      ResultCallback<Void> callback) {
        super(activity);
        this.contactId = contactId;
        this.code = code;
        this.mobile = mobile;
        setCallback(callback);
    }

    @Override
    public Void call() throws OperationFailedException, JSONException {
        mStub.verifyContactCode(contactId, code, mobile);
        // There is nothing to return for Void. A failed check reaches the callback only as the
        // exception thrown by the server call.
        return null;
    }
}
