/*
 * Saves edited profile data for an account and reads it back. call sends personalInfo and account
 * through ServerApi.updatePersonalInfo, then fetches the stored profile with getPersonalInfo. On
 * success, the result goes to the base onSuccess and is cached in the application, and a
 * preference flag is set through AppPreferences.setNewPersonalInfo.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.AppPreferences;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class PersonalInfoLoadTask extends LoadingAsyncTask {
    @Inject
    private ServerApi mStub;

    @Inject
    private Application mApplication;


    private PersonalInfo personalInfo;
    private Activity activity;
    private String account;

    public PersonalInfoLoadTask(Activity activity, PersonalInfo personalInfo,
                                String account, ResultCallback<PersonalInfo> resultCallback) {
        super(activity);
        this.activity = activity;
        this.personalInfo = personalInfo;
        this.account = account;
        // The callback is registered with the base class rather than stored in this class.
        this.setCallback(resultCallback);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return loadPersonalInfo();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        onPersonalInfoLoaded((PersonalInfo) o);
    }

    public PersonalInfo loadPersonalInfo() throws OperationFailedException, JSONException {
        // The update has to succeed before the read; if it throws, the fetch never runs and the
        // exception leaves call.
        mStub.updatePersonalInfo(personalInfo, account);
        return mStub.getPersonalInfo();
    }

    protected void onPersonalInfoLoaded(PersonalInfo personalInfo)
            throws PackageManager.NameNotFoundException {
        // The base handling runs before the application cache and the preference are updated.
        super.onSuccess(personalInfo);
        ((PalmHospitalApplication) mApplication).setPersonalInfo(personalInfo);
        // Records in preferences that a new profile was saved.
        AppPreferences.setNewPersonalInfo(activity, true);
    }
}
