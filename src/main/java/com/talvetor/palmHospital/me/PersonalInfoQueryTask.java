/*
 * Calls getPersonalInfo on the injected ServerApi inside call() and forwards the outcome to the
 * listener given at construction. The listener receives either the profile or the exception.
 * Unlike the loading tasks here, it extends RoboAsyncTask directly and keeps its own listener
 * rather than a ResultCallback.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

/**
 * Fetches the logged-in user's profile and hands it to the listener. The callers cache and show
 * it themselves.
 */
public class PersonalInfoQueryTask extends RoboAsyncTask<PersonalInfo> {
    @Inject
    private ServerApi mStub;

    private final PersonalInfoListener listener;

    public PersonalInfoQueryTask(Activity activity, PersonalInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public PersonalInfo call() throws OperationFailedException, JSONException {
        return mStub.getPersonalInfo();
    }

    @Override
    protected void onSuccess(PersonalInfo info) throws Exception {
        // The base class handler runs first, then the listener. The same order is used in
        // onException.
        super.onSuccess(info);
        listener.onSuccess(info);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        listener.onException(e);
    }
}
