/*
 * Takes the loaded contact list and picks the first contact flagged default. It stores that
 * contact and its mobile on the activity's order, labels the patient name and then asks the
 * activity to load order info. With no default contact, or an empty list, nothing changes and
 * loadOrderInfo is not called; errors are ignored.
 */
package com.talvetor.palmHospital.guahao;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

class ContactListCallback implements ResultCallback<List<ContactEntity>> {
    final OrderForGuahaoActivity activity;

    ContactListCallback(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ContactEntity> contacts) {
        for (ContactEntity contact : contacts) {
            if (contact.isDefault()) {
                activity.contactEntity = contact;
                String name = contact.getMobile();
                activity.orderEntity.setContact(activity.contactEntity);
                activity.orderEntity.setMobile(name);
                activity.patientNameTxt = (TextView) activity.findViewById(R.id.patientNameTxt);
                if (activity.patientNameTxt != null) {
                    String strPatient = activity.getString(R.string.take_order_people);
                    int keyLength = strPatient.length();
                    // Only the prefix is coloured: the span runs from 0 to keyLength, so with a
                    // 5-character prefix characters 0-4 take the colour and the name keeps the
                    // default.
                    SpannableString string = new SpannableString(strPatient + activity.contactEntity.getName());
                    string.setSpan(new ForegroundColorSpan(
                                    activity.getResources().getColor(R.color.action_bar_bg)),
                            0, keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    activity.patientNameTxt.setText(string);
                }
                activity.loadOrderInfo();
                // Stops at the first default contact, so later ones are ignored.
                return;
            }
        }

    }

    @Override
    public void onError(Exception ex) {
    }
}
