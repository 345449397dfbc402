/*
 * Handles success only; it defines no onException, so a failed check leaves the page open.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;

/**
 * 验证通过后提示并关闭验证页面；验证码错误时任务已提示，页面保留以便重填。
 */
class ContactVerifyCallback implements ResultCallback<Void> {
    final ContactVerifyActivity activity;

    ContactVerifyCallback(ContactVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        ToastUtils.showToast(activity, R.string.contact_verify_success);
        // RESULT_OK is set before finish, so the activity that started this page for a result sees
        // success in onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
