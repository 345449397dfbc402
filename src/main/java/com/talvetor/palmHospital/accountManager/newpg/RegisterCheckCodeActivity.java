/*
 * Code-entry step of registration: it takes the mobile as an extra, reports code type 1, and
 * checks the entered code with a CheckCodeTask whose result goes to RegisterCheckCodeCallback.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.common.baseclass.VerifyCodeBaseActivity;

import roboguice.inject.InjectExtra;

public class RegisterCheckCodeActivity extends VerifyCodeBaseActivity {


    public static Intent createIntent(Activity activity, String mobile) {
        Intent intent = new Intent(activity, RegisterCheckCodeActivity.class);
        intent.putExtra("com.talvetor.palm.generalhospital.extra.MOBILE", mobile);
        return intent;
    }

    @InjectExtra("com.talvetor.palm.generalhospital.extra.MOBILE")
    protected String mobile3;

    @Override
    public int getCodeType() {
        return 1;
    }

    @Override
    public void submitVerifyCode(String mobile, int event, String code) {
        // The literal 1 passed to the task must stay equal to getCodeType, and the event argument
        // is not used.
        new CheckCodeTask(RegisterCheckCodeActivity.this,
                mobile, code, 1,
                new RegisterCheckCodeCallback(RegisterCheckCodeActivity.this)).execute();
    }


}
