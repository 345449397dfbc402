/*
 * Code-entry step of password recovery: it takes the mobile as an extra, reports code type 2, and
 * checks the entered code with a CheckCodeTask whose result goes to FindPwdCheckCodeCallback.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.common.baseclass.VerifyCodeBaseActivity;

import roboguice.inject.InjectExtra;

public class FindPwdCheckCodeActivity extends VerifyCodeBaseActivity {

    public static Intent createIntent(Activity activity, String mobile) {
        Intent intent = new Intent(activity, FindPwdCheckCodeActivity.class);
        intent.putExtra("com.talvetor.palm.generalhospital.extra.MOBILE", mobile);
        return intent;
    }

    @InjectExtra("com.talvetor.palm.generalhospital.extra.MOBILE")
    protected String mobile2;

    @Override
    public int getCodeType() {
        return 2;
    }

    @Override
    public void submitVerifyCode(String mobile, int event, String code) {
        // The literal 2 passed to the task equals getCodeType; keep the two equal.
        new CheckCodeTask(FindPwdCheckCodeActivity.this,
                mobile, code, 2,
                new FindPwdCheckCodeCallback(FindPwdCheckCodeActivity.this)).execute();
    }
}
