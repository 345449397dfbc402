/*
 * After a successful code check during registration, opens RegisterPwdSetActivity with the
 * activity's mobile3 and verifyCode. It then closes the check screen; errors are ignored.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import com.talvetor.common.baseclass.ResultCallback;

class RegisterCheckCodeCallback implements ResultCallback<Boolean> {
    final RegisterCheckCodeActivity activity;
    RegisterCheckCodeCallback(RegisterCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean isSuccess) {
        // go to RegisterPwdSetActivity
        activity.startActivity(RegisterPwdSetActivity.createIntent(activity, activity.mobile3, activity.verifyCode));
        activity.finish();
    }

    @Override
    public void onException(Exception exception) {
    }
}
