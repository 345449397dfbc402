/*
 * Lists the user's contacts and lets them be added, renamed, made default or deleted. loadContacts
 * runs GetContactsTask, whose callback calls showContacts. Each change runs a task whose
 * ContactChangeCallback calls loadContacts again. A successful add returns RESULT_OK under
 * REQUEST_ADD_CONTACT, which also reloads. Clicking a row opens an options dialog, whose
 * ContactOptionListener calls back into showEditNameDialog, updateContact or showDeleteDialog.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetContactsTask;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 就诊人管理：列出用户的就诊人；右上角添加，点一行可修改姓名、设为默认或删除。
 */
@ContentView(R.layout.contacts_manage_activity)
public class ContactsManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Request code for PerfectContactActivity. onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    static final int REQUEST_ADD_CONTACT = 1;

    @InjectView(R.id.contact_list)
    private ListView contactList;
    @InjectView(R.id.contact_empty)
    private TextView emptyView;

    private ContactListAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ContactsManageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right-hand text of the custom bar fires actionbar_next_step, which onClick maps to
        // adding a contact.
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.ic_back), "就诊人管理", "添加", null);
        // The adapter starts with no items, and rows appear once showContacts gets the first
        // result.
        adapter = new ContactListAdapter(this, null);
        contactList.setAdapter(adapter);
        contactList.setOnItemClickListener(this);
        loadContacts();
    }

    void loadContacts() {
        new GetContactsTask(this, new ContactListCallback(this)).execute();
    }

    void showContacts(List<ContactEntity> contacts) {
        // The empty view is attached only after a load returns, so the empty text does not show
        // while the first request is still running.
        contactList.setEmptyView(emptyView);
        adapter.setItems(contacts);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current items. The dialog listener receives that same
        // entity object, not a copy.
        ContactEntity contact = adapter.getItems().get(position);
        new AlertDialog.Builder(this)
                .setTitle(contact.getName())
                .setItems(R.array.contact_options, new ContactOptionListener(this, contact))
                .show();
    }

    void showEditNameDialog(ContactEntity contact) {
        // The input box is prefilled with the current name and handed to the listener together
        // with the contact.
        EditText nameInput = new EditText(this);
        nameInput.setText(contact.getName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.contact_edit_name)
                .setView(nameInput)
                .setPositiveButton(R.string.sure, new EditNameListener(this, contact, nameInput))
                .setNegativeButton(R.string.contact_alert_btn_cancle, null)
                .show();
    }

    void showDeleteDialog(ContactEntity contact) {
        // The confirmation names the contact through the string's format argument. Cancel uses a
        // null listener, which just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.information)
                .setMessage(getString(R.string.contact_delete_confirm, contact.getName()))
                .setPositiveButton(R.string.sure, new DeleteConfirmListener(this, contact))
                .setNegativeButton(R.string.contact_alert_btn_cancle, null)
                .show();
    }

    /**
     * full 为 true 时提交全部资料（改姓名），否则只提交默认标记。
     */
    void updateContact(ContactEntity contact, boolean full) {
        new UpdateContactTask(this, contact, full, new ContactChangeCallback(this)).execute();
    }

    void deleteContact(ContactEntity contact) {
        // Only the contact's id is sent to the server.
        new DeleteContactTask(this, contact.getId(), new ContactChangeCallback(this)).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or any other result code, leaves the list as it is.
        if (requestCode == REQUEST_ADD_CONTACT && resultCode == RESULT_OK) {
            loadContacts();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                // Started for a result so that a successful add can trigger the reload above.
                startActivityForResult(PerfectContactActivity.createIntent(this), REQUEST_ADD_CONTACT);
                break;
        }
    }
}
