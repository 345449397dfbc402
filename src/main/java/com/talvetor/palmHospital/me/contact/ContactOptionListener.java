/*
 * Turns a pick in one contact's options dialog into a call on the activity for that contact.
 * Indices that are not listed do nothing.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

import com.talvetor.server.entity.ContactEntity;

/**
 * 就诊人操作菜单（R.array.contact_options）：0 修改姓名，1 设为默认，2 删除。
 */
class ContactOptionListener implements DialogInterface.OnClickListener {
    final ContactsManageActivity activity;
    private final ContactEntity contact;

    ContactOptionListener(ContactsManageActivity activity, ContactEntity contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.showEditNameDialog(contact);
                break;
            case 1:
                // The flag is set on the shared entity before sending. updateContact with full
                // false sends only this flag, and the reload that follows replaces the local
                // object either way.
                contact.setDefault(1);
                activity.updateContact(contact, false);
                break;
            case 2:
                activity.showDeleteDialog(contact);
                break;
        }
    }
}
