/*
 * Ends the real-name flow after trying to add the verified person as a patient contact. Success
 * and failure each show their own toast, then return through goBack.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.me.contact.ContactAddListener;

class RealNameContactAddCallback implements ContactAddListener {
    final RealNameVerifyActivity activity;
    RealNameContactAddCallback(RealNameVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Long contactId) {
        ToastUtils.showToast(activity, "添加实名认证人为就诊人成功");
        activity.goBack();
    }

    @Override
    public void onException(Exception exception) {
        ToastUtils.showToast(activity, "添加实名认证人为就诊人失败");
        activity.goBack();
    }
}
