/*
 * Passes the loaded list to showContacts, which attaches the empty view and sets the adapter's
 * items. No failure handling is defined here.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

/**
 * 就诊人加载完成后交给列表显示。
 */
class ContactListCallback implements ResultCallback<List<ContactEntity>> {
    final ContactsManageActivity activity;

    ContactListCallback(ContactsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ContactEntity> contacts) {
        activity.showContacts(contacts);
    }
}
