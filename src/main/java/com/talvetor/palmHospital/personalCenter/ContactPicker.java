/*
 * show() starts a LoadingAsyncTask that fetches the contact list from ServerApi, and its success
 * callback hands the list to showContacts. showContacts stores the list and builds an
 * OptionListPopup over a ContactNameListAdapter, or shows a toast when the list is null or empty.
 * A row tap comes back through ContactClickListener to onContactClicked, which dismisses the popup
 * and reports the contact, the selectable flag and the contact's mobile number. contacts and popup
 * are set only in showContacts, so onContactClicked depends on it having run first.
 */
package com.talvetor.palmHospital.personalCenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.PopupListAdapter;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.OptionListPopup;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import java.util.List;

/**
 * Picks one of the account's contacts (就诊人): show() loads them from the server and lists them
 * in an option popup with a cancel row. A tapped contact goes to the listener.
 */
public class ContactPicker {

	private final Activity activity;
	private final ServerApi serverApi;
	/**
	 * Passed back to the listener as its "selected" argument.
	 */
	private final boolean selectable;
	private final OnContactSelectListener listener;

	/**
	 * The last list from the server; popup row positions index into it.
	 */
	private List<ContactEntity> contacts;
	private OptionListPopup popup;

	public ContactPicker(Activity activity, ServerApi serverApi, boolean selectable,
			OnContactSelectListener listener) {
		this.activity = activity;
		this.serverApi = serverApi;
		this.selectable = selectable;
		this.listener = listener;
	}

	public void show() {
		ContactListTask task = new ContactListTask(activity, serverApi);
		task.setCallback(new ContactListCallback(this));
		task.execute();
	}

	void showContacts(List<ContactEntity> list) {
		contacts = list;
		// A null result and an empty result are handled alike: a toast and no popup.
		if (contacts == null || contacts.isEmpty()) {
			ToastUtils.showToast(activity, activity.getString(R.string.contact_picker_empty));
			return;
		}
		popup = new OptionListPopup(activity, new ContactNameListAdapter(activity, contacts));
		popup.getListView().setOnItemClickListener(new ContactClickListener(this));
	}

	void onContactClicked(int position) {
		popup.dismiss();
		// The last row is the cancel row.
		if (position < contacts.size()) {
			ContactEntity contact = contacts.get(position);
			listener.onContactSelected(contact, selectable, contact.getMobile());
		}
	}

	/**
	 * Loads the contacts through the ServerApi the picker was given.
	 */
	static class ContactListTask extends LoadingAsyncTask<List<ContactEntity>> {
		private final ServerApi serverApi;

		ContactListTask(Activity activity, ServerApi serverApi) {
			super(activity);
			this.serverApi = serverApi;
		}

		@Override
		public List<ContactEntity> call() throws OperationFailedException, JSONException {
			return serverApi.listContacts();
		}
	}

	static class ContactListCallback implements ResultCallback<List<ContactEntity>> {
		private final ContactPicker picker;

		ContactListCallback(ContactPicker picker) {
			this.picker = picker;
		}

		@Override
		public void onSuccess(List<ContactEntity> result) {
			picker.showContacts(result);
		}
	}

	static class ContactClickListener implements AdapterView.OnItemClickListener {
		private final ContactPicker picker;

		ContactClickListener(ContactPicker picker) {
			this.picker = picker;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			picker.onContactClicked(position);
		}
	}

	/**
	 * One row per contact (its name, marked when it is the default one), then the cancel row.
	 */
	static class ContactNameListAdapter extends PopupListAdapter {
		private final Context context;
		private final List<ContactEntity> contacts;

		ContactNameListAdapter(Context context, List<ContactEntity> contacts) {
			super(context, true);
			this.context = context;
			this.contacts = contacts;
		}

		@Override
		public Object getItem(int position) {
			// The position after the contacts is the cancel row, which yields null instead of an
			// out-of-range access.
			return position < contacts.size() ? contacts.get(position) : null;
		}

		@Override
		protected int getDataCount() {
			// Counts only the contact rows; the cancel row after them is outside this count.
			return contacts.size();
		}

		@Override
		protected String getItemText(int position) {
			ContactEntity contact = contacts.get(position);
			if (contact.isDefault()) {
				// The default contact gets the contact_picker_default string appended to its name.
				return contact.getName() + context.getString(R.string.contact_picker_default);
			}
			return contact.getName();
		}
	}
}
