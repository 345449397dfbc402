package com.talvetor.palmHospital.accountManager.newpg;

import com.talvetor.common.baseclass.ResultCallback;

/**
 * Result of the code request sent from a phone-entry page. Once the code is sent, the page opens
 * its code-entry step for the mobile; a failure is already shown as a toast by the task.
 */
class SendCodeCallback implements ResultCallback<String> {

    final BaseInputPhoneActivity owner;
    private final String mobile;

    SendCodeCallback(BaseInputPhoneActivity owner, String mobile) {
        this.owner = owner;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(String result) {
        owner.openCheckCodePage(mobile);
    }
}
