package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Adds a contact (就诊人) for the logged-in user. The listener gets the new contact's id, or the
 * failure.
 */
public class AddContactTask extends LoadingAsyncTask<Long> {

    @Inject
    private ServerApi mStub;
    private final ContactEntity contact;

    public AddContactTask(Activity activity, ContactEntity contact, ContactAddListener listener) {
        super(activity);
        this.contact = contact;
        setCallback(listener);
    }

    @Override
    public Long call() throws OperationFailedException, JSONException {
        return mStub.addContact(contact);
    }
}
