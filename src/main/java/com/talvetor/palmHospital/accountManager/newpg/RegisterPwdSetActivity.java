/*
 * Final step of registration: the shared confirm-password screen, titled for registration, runs a
 * RegisterTask with the password, mobile and check code, and onDone opens real-name verification.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.RegisterCallback;
import com.talvetor.palmHospital.tasks.RegisterTask;

public class RegisterPwdSetActivity extends BaseConfirmPwdActivity implements RegisterCallback {

    public static Intent createIntent(Activity activity, String mobile, String checkCode) {
        IntentBuilder builder = new IntentBuilder(activity, RegisterPwdSetActivity.class);
        return builder.putCheckCode(checkCode).putMobile(mobile).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.register);
    }

    @Override
    protected LoadingAsyncTask<?> createPresenter() {
        // The password comes before the mobile here, the reverse of ResetPasswordTask.
        RegisterTask task = new RegisterTask(this, password, mobile, checkCode);
        task.setRegisterCallback(this);
        return task;
    }

    @Override
    public void onDone() {
        // fromPageType 1 makes RealNameVerifyActivity show a skip label and send goBack to
        // HomeActivity; finishing keeps this page out of the back stack.
        startActivity(RealNameVerifyActivity.createIntent(this, mobile, 1));
        finish();
    }
}
