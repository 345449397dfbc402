/*
 * After a successful code check, opens FindPwdSetPwdActivity with the activity's mobile2 and
 * verifyCode and closes the check screen. Errors are ignored.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import com.talvetor.common.baseclass.ResultCallback;

class FindPwdCheckCodeCallback implements ResultCallback<Boolean> {
    final FindPwdCheckCodeActivity activity;
    FindPwdCheckCodeCallback(FindPwdCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean isSuccess) {
        // go to fingPwdSetActivity
        activity.startActivity(FindPwdSetPwdActivity.createIntent(activity, activity.mobile2, activity.verifyCode));
        activity.finish();
    }

    @Override
    public void onException(Exception exception) {
    }
}
