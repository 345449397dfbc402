/*
 * Handles the result of a mobile-number change. On success it shows a toast, logs the user out,
 * returns to the home screen and replaces the stored personal info. Failures are ignored.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.content.Intent;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.xmpp.XmppManager;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.entity.PersonalInfo;

class ChangeNumCheckCodeCallback implements ResultCallback<Boolean> {
    final ChangeNumCheckCodeActivity activity;
    ChangeNumCheckCodeCallback(ChangeNumCheckCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * The Boolean argument is not read; reaching onSuccess is itself the signal that the change
     * went through.
     */
    @Override
    public void onSuccess(Boolean isSuccess) {
        ToastUtils.showToast(activity, "修改成功");
        // logout
        {
            // The user is logged out before the home screen is started.
            activity.mStub.logout();
            XmppManager.notifyLoginState(activity, 0, "loginout");
            Intent intent = new Intent(activity, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing HomeActivity in the
            // task, so the user does not land back in the account screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        ((PalmHospitalApplication)activity.getApplication()).setPersonalInfo(new PersonalInfo());
        activity.initViews();
        activity.finish();
    }

    @Override
    public void onException(Exception exception) {
    }
}
