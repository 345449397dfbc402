/*
 * call() runs login(), and its PersonalInfo result goes to onSuccess, which casts it and hands it
 * to onLoginResult. The task talks to the server through the LoginActivity's mStub rather than an
 * injected field of its own. No ResultCallback is set, so the result is consumed here.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.xmpp.XMPPService;
import com.talvetor.palmHospital.me.report.ReportCheckCodeActivity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Logs in and then loads personal info. On success it stores the info app-wide, starts
 * the XMPP service and closes the login screen.
 */
class LoginTask extends LoadingAsyncTask {
    final LoginActivity activity;
    private String account;
    private String password;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return login();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        onLoginResult((PersonalInfo)o);
    }

    protected LoginTask(LoginActivity activity, Activity context,
                        String account, String password) {
        super(context);
        this.activity = activity;
        this.account = account;
        this.password = password;
        // The context given to the base constructor is also stored in the inherited context field.
        this.context = context;
    }

    /**
     * getPersonalInfo is only called after login returns without throwing, so a failed login
     * never loads info.
     */
    public PersonalInfo login() throws OperationFailedException, JSONException {
        activity.mStub.login(account, password);
        return activity.mStub.getPersonalInfo();
    }

    protected void onLoginResult(PersonalInfo info) throws PackageManager.NameNotFoundException {
        // The base class's success handling runs first, before the session is set up and the
        // activity finishes.
        super.onSuccess(info);
        PalmHospitalApplication application = (PalmHospitalApplication) activity.getApplication();
        // Both static settings are reset on every successful login: defaultTimeout becomes 60 and
        // smsEnabled becomes true, for every later reader of these fields.
        PalmHospitalApplication.defaultTimeout = 60;
        ReportCheckCodeActivity.smsEnabled = true;
        ((PalmHospitalApplication)activity.getApplication()).setPersonalInfo(info);
        // if login, startXMPPService
        Intent intent = new Intent(activity, XMPPService.class);
        activity.startService(intent);
        // RESULT_OK tells the activity that started LoginActivity for a result that login
        // succeeded. It must be set before finish() to be delivered.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onException(Exception exception) {
        super.onException(exception);
    }
}
