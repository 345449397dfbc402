/*
 * Prefills the consult form's name, age and sex fields from the contact marked as default.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;

import java.util.List;

class ContactDefaultCallback implements
ResultCallback<List<ContactEntity>> {

private final ConsultFormActivity activity;

ContactDefaultCallback(ConsultFormActivity activity) {
	this.activity = activity;
}

@Override
public void onSuccess(List<ContactEntity> result) {
	for (ContactEntity c : result) {
		// Only the first default contact is used; with none, the fields keep their current text.
		// Any gender other than MALE shows the female label.
		if (c.isDefault()) {
			activity.nameEdit.setText(c.getName());
			activity.ageEdit.setText(c.getAge());
			if (c.getGender() == Gender.MALE) {
				activity.sexEdit.setText("男");
			} else {
				activity.sexEdit.setText("女");
			}
			break;
		}
	}
}

@Override
public void onFailure(Exception e) {

}

}
