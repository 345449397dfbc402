package com.talvetor.palmHospital.personalCenter;

import com.talvetor.server.entity.ContactEntity;

/**
 * Told which contact (就诊人) was picked in a ContactPicker.
 */
public interface OnContactSelectListener {

	/**
	 * @param contact the picked contact
	 * @param selected the picker's "selectable" flag: true when the pick is meant to select the
	 *                 contact
	 * @param mobile the contact's mobile number
	 */
	void onContactSelected(ContactEntity contact, boolean selected, String mobile);
}
