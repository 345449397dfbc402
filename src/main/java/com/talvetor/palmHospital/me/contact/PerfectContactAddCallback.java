/*
 * Passes the new contact's id from a successful add on to PerfectContactActivity.sendVerifyCode.
 */
package com.talvetor.palmHospital.me.contact;

/**
 * 添加成功后给就诊人手机发验证码；失败时任务已提示，页面保留以便修改。
 */
class PerfectContactAddCallback implements ContactAddListener {
    final PerfectContactActivity activity;

    PerfectContactAddCallback(PerfectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Long contactId) {
        activity.sendVerifyCode(contactId);
    }

    /**
     * Left empty, so a failed add keeps the user on the form.
     */
    @Override
    public void onException(Exception exception) {
    }
}
