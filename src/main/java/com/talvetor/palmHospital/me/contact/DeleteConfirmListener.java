/*
 * Turns the confirm button of the delete dialog into a ContactsManageActivity.deleteContact call
 * for the contact given at construction.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

import com.talvetor.server.entity.ContactEntity;

/**
 * 删除确认对话框的确定按钮。
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactsManageActivity activity;
    private final ContactEntity contact;

    DeleteConfirmListener(ContactsManageActivity activity, ContactEntity contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so every button that has this listener deletes the
        // contact.
        activity.deleteContact(contact);
    }
}
