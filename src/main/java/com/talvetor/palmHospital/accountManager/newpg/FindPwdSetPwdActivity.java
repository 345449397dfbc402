/*
 * Final step of password recovery. It is the shared confirm-password screen with new labels, and
 * it runs a ResetPasswordTask with the mobile and check code from its intent. It closes itself
 * when the task reports done through onDone.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.ResetPasswordCallback;
import com.talvetor.palmHospital.tasks.ResetPasswordTask;

public class FindPwdSetPwdActivity extends BaseConfirmPwdActivity implements ResetPasswordCallback {

    public static Intent createIntent(Activity activity, String mobile, String checkCode) {
        IntentBuilder builder = new IntentBuilder(activity, FindPwdSetPwdActivity.class);
        return builder.putCheckCode(checkCode).putMobile(mobile).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // Runs after super.onCreate, which is where confirmButton is looked up.
        confirmButton.setText(getString(R.string.finish_reset_pwd));
    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.find_pwd_by_phone);
    }

    @Override
    protected LoadingAsyncTask<?> createPresenter() {
        // Argument order here is mobile, password, check code; RegisterTask takes the password
        // first.
        ResetPasswordTask task = new ResetPasswordTask<>(this, mobile, password, checkCode);
        task.setResetCallback(this);
        return task;
    }

    @Override
    public void onDone() {
        // Only finishes; no further page is opened.
        finish();
    }
}
