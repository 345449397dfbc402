/*
 * Code-entry step of the number change: it receives the new mobile as an extra, reports code type
 * 3, and submits the entered code through a ChangeNumTask whose result goes to
 * ChangeNumCheckCodeCallback.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.VerifyCodeBaseActivity;
import com.talvetor.server.api.ServerApi;

public class ChangeNumCheckCodeActivity extends VerifyCodeBaseActivity {


    public static Intent createIntent(Activity activity, String mobile) {
        Intent intent = new Intent(activity, ChangeNumCheckCodeActivity.class);
        intent.putExtra("com.talvetor.palm.generalhospital.extra.MOBILE", mobile);
        return intent;
    }
    @Inject ServerApi mStub;

    @Override
    public int getCodeType() {
        return 3;
    }

    @Override
    public void submitVerifyCode(String mobile, int event, String code) {
        // The event argument is ignored; only mobile and code reach the task.
        new ChangeNumTask(this, this, mobile, code, new ChangeNumCheckCodeCallback(this)).execute();
    }

    // 1954: request code of the login page
    final void initViews() {
        startActivityForResult(LoginActivity.createIntent(this), 1954);
    }
}
