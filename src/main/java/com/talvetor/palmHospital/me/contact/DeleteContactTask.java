/*
 * Background task that removes one contact on the server by its id. The loading-task base class
 * runs call() and reports to the callback set in the constructor.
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
 * 删除就诊人（removeContact）。
 */
class DeleteContactTask extends LoadingAsyncTask<Void> {

    @Inject
    private ServerApi mStub;
    private final String contactId;

    DeleteContactTask(Activity activity, String contactId, ResultCallback<Void> callback) {
        super(activity);
        this.contactId = contactId;
        // The callback is set in the constructor, so it is in place before execute() can be
        // called.
        setCallback(callback);
    }

    @Override
    public Void call() throws OperationFailedException, JSONException {
        // Errors from the server call leave call() as OperationFailedException or JSONException
        // and are not caught here; success returns null because nothing is sent back.
        mStub.removeContact(contactId);
        return null;
    }
}
