/*
 * Fetches the contact list with listContacts: the constructor only registers the
 * List<ContactEntity> callback, and call() returns fetchContacts()'s list as the task's result,
 * with no request parameters stored.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

public class GetContactsTask extends LoadingAsyncTask {

    @Inject protected ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchContacts();
    }

    public GetContactsTask(Activity activity, ResultCallback<List<ContactEntity>> callback){
        super(activity);
        setCallback(callback);
    }

    public List<ContactEntity> fetchContacts() throws OperationFailedException, JSONException {
        // The list is returned as the server API gives it, with no filtering or copying here.
        return mStub.listContacts();
    }
}
