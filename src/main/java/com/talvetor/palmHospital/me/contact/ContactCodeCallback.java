/*
 * Keeps the contact id so it can be passed to openVerify on either outcome. The returned string is
 * not used.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.ResultCallback;

/**
 * 验证码请求结束后打开验证页面；发送失败时（任务已提示）也打开，在那里倒计时后可重发。
 */
class ContactCodeCallback implements ResultCallback<String> {
    final PerfectContactActivity activity;
    private final Long contactId;

    ContactCodeCallback(PerfectContactActivity activity, Long contactId) {
        this.activity = activity;
        this.contactId = contactId;
    }

    @Override
    public void onSuccess(String result) {
        activity.openVerify(contactId);
    }

    @Override
    public void onException(Exception e) {
        activity.openVerify(contactId);
    }
}
