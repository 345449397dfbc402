/*
 * Copies the first default contact's name and card number into ReportChoosePeopleActivity2's name
 * and idCard fields when the contact list arrives, and ignores errors.
 */
package com.talvetor.palmHospital.me.report;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

class ContactCallback implements ResultCallback<List<ContactEntity>> {
	final ReportChoosePeopleActivity2 activity;

	ContactCallback(ReportChoosePeopleActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ContactEntity> data) {
		List<ContactEntity> list = data;
		// If no contact is marked default, or the list is empty, both activity fields keep their
		// earlier values.
		for (ContactEntity contact : list) {
			if (!contact.isDefault()) {
				continue;
			}
			contact.getPhone();
			activity.name = contact.getName();
			activity.idCard = contact.getCardNo();
			break;
		}
	}

	@Override
	public void onError(Exception e) {
	}
}
