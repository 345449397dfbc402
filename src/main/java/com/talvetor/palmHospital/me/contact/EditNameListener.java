/*
 * Handles the confirm button of the rename dialog. It reads and trims the typed name, and either
 * shows a toast when the name is empty or stores the name on the contact and asks the activity for
 * a full update.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;
import android.widget.EditText;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ContactEntity;

/**
 * 修改姓名对话框的确定按钮：姓名不能为空，提交后刷新列表。
 */
class EditNameListener implements DialogInterface.OnClickListener {
    final ContactsManageActivity activity;
    private final ContactEntity contact;
    private final EditText nameInput;

    EditNameListener(ContactsManageActivity activity, ContactEntity contact, EditText nameInput) {
        this.activity = activity;
        this.contact = contact;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming first means a name of only spaces, such as "   ", becomes "" and is rejected.
        String name = nameInput.getText().toString().trim();
        if (name.length() <= 0) {
            ToastUtils.showToast(activity, R.string.contact_name_notnull);
        } else {
            // The contact object itself is changed before the request goes out, and true makes
            // UpdateContactTask send the full record, so the new name is included.
            contact.setName(name);
            activity.updateContact(contact, true);
        }
    }
}
