/*
 * The server is reached through the injected mServerStub, and the info is stored through the
 * injected mApplication. deliverResult casts mApplication to PalmHospitalApplication, so it must
 * be one. An optional RegisterCallback, set with setRegisterCallback before the task succeeds, is
 * notified last.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Registers the user, then logs in and loads personal info. On success it stores the
 * info in the application and shows a toast.
 */
public class RegisterTask extends LoadingAsyncTask {
    @Inject
    private ServerApi mServerStub;
    @Inject
    private Application mApplication;
    /**
     * These empty-string defaults are always overwritten by the constructor.
     */
    private String mobile = "";
    private String account = "";
    private String password = "";
    /**
     * Optional; null means no one is notified after success.
     */
    private RegisterCallback callback = null;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return register();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        deliverResult((PersonalInfo)o);
    }

    public RegisterTask(Activity activity, String mobile, String account, String password) {
        super(activity);
        this.mobile = mobile;
        this.account = account;
        this.password = password;
    }

    public void setRegisterCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    /**
     * The three server calls run in order and any exception stops the rest. A failed register
     * never logs in, and a failed login never loads info.
     */
    public PersonalInfo register() throws OperationFailedException, JSONException {
        mServerStub.register(account, mobile, password);
        // login runs with mobile as the second argument, not password.
        mServerStub.login(account,mobile);
        final PersonalInfo item;
        item = mServerStub.getPersonalInfo();
        return item;
    }

    protected void deliverResult(PersonalInfo item) throws PackageManager.NameNotFoundException {
        super.onSuccess(item);
        ((PalmHospitalApplication) mApplication).setPersonalInfo(item);
        ToastUtils.showToast(getActivity(), R.string.tasks_register_success);
        // onDone runs last, after the info is stored and the toast shown, so a listener can read
        // the new info from the application.
        if (callback != null) {
            callback.onDone();
        }
    }
}
