/*
 * Shared by the update and delete tasks started from ContactsManageActivity. On failure, the
 * reload also discards the default flag that ContactOptionListener set on the local entity.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.ResultCallback;

/**
 * 修改、设默认或删除之后重新加载列表；失败时也重新加载，丢掉本地已改的内容。
 */
class ContactChangeCallback implements ResultCallback<Void> {
    final ContactsManageActivity activity;

    ContactChangeCallback(ContactsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        activity.loadContacts();
    }

    @Override
    public void onException(Exception e) {
        activity.loadContacts();
    }
}
