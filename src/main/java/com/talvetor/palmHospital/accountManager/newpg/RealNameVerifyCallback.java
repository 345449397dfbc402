/*
 * After a successful real-name verification, shows a toast and fetches the contact list, handing
 * it to activity.contactListCallback. Verification errors are ignored.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.tasks.GetContactsTask;
import com.talvetor.server.entity.PersonalInfo;

class RealNameVerifyCallback implements ResultCallback<PersonalInfo> {
    final RealNameVerifyActivity activity;
    RealNameVerifyCallback(RealNameVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(PersonalInfo personalInfo) {
        ToastUtils.showToast(activity, "实名认证成功！");
        // The PersonalInfo argument is not used; the next step only needs the contacts.
        GetContactsTask gettask=
                new GetContactsTask(activity, activity.contactListCallback);
        gettask.execute();
    }

    @Override
    public void onException(Exception exception) {
    }
}
