/*
 * Background task that sends a contact to the server through setDefaultContact, passing the full
 * flag along unchanged. The base class runs call() on execute and reports to the callback.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 修改就诊人（setDefaultContact 即 patient/update 接口）。full 为 true 时提交姓名、身份证等全部资料，
 * 否则只提交 id、手机号和默认标记。
 */
class UpdateContactTask extends LoadingAsyncTask<Void> {

    @Inject
    private ServerApi mStub;
    private final ContactEntity contact;
    /**
     * EditNameListener passes true so the changed name is sent.
     */
    private final boolean full;

    UpdateContactTask(Activity activity, ContactEntity contact, boolean full,
                      ResultCallback<Void> callback) {
        super(activity);
        this.contact = contact;
        this.full = full;
        setCallback(callback);
    }

    @Override
    public Void call() throws OperationFailedException, JSONException {
        // The same contact object is sent whether full is true or false; what full leaves out is
        // decided inside setDefaultContact.
        mStub.setDefaultContact(contact, full);
        return null;
    }
}
