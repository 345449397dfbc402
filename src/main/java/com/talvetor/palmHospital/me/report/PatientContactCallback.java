/*
 * Fills the patient header of ReportChoosePeopleActivity from the first default contact in a
 * loaded contact list. It stores that contact's name and id on the activity, then looks up the
 * name and phone TextViews. Each view shows a localized prefix followed by the value, with only
 * the prefix tinted in the action bar color. Errors are ignored, and if no contact is marked
 * default nothing changes.
 */
package com.talvetor.palmHospital.me.report;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

class PatientContactCallback implements ResultCallback<List<ContactEntity>> {
	final ReportChoosePeopleActivity activity;

	PatientContactCallback(ReportChoosePeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ContactEntity> list) {
		for (ContactEntity contact : list) {
			if (!contact.isDefault()) {
				continue;
			}
			String phone = contact.getMobile();
			activity.patientName = contact.getName();
			activity.patientId = contact.getId();
			activity.patientNameText = (TextView) activity
					.findViewById(R.id.patientNameTxt);
			activity.patientPhoneText = (TextView) activity
					.findViewById(R.id.patientPhoneTxt);
			// Either view may be absent from the layout, so each one is filled independently.
			if (activity.patientNameText != null) {
				String prefix = activity.getString(R.string.take_order_people);
				int prefixLen = prefix.length();
				SpannableString ss = new SpannableString(prefix
						+ activity.patientName);
				// The span covers characters 0 to prefixLen only. For example, a 4-character
				// prefix plus a name colors indices 0 to 3 and leaves the name in the default
				// color.
				ss.setSpan(
						new ForegroundColorSpan(activity.getResources()
								.getColor(R.color.action_bar_bg)), 0,
						prefixLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				activity.patientNameText.setText(ss);
			}
			if (activity.patientPhoneText != null) {
				String prefix = activity.getString(R.string.take_order_phone);
				int prefixLen = prefix.length();
				SpannableString ss = new SpannableString(prefix + phone);
				ss.setSpan(
						new ForegroundColorSpan(activity.getResources()
								.getColor(R.color.action_bar_bg)), 0,
						prefixLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				activity.patientPhoneText.setText(ss);
			}
			break;
		}
	}

	@Override
	public void onError(Exception e) {
	}

}
