/*
 * Resolves the server-side contact id for the patient the card selection screen was opened with,
 * then starts the health card load, whose result goes to the activity's cardsCallback. When the
 * resulting contactId is 0, or the contact request fails, the card list is hidden and a failure
 * hint is shown instead.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.tasks.LoadHealthCardsTask;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

class ContactListCallback2 implements ResultCallback<List<ContactEntity>> {
    final JkkSelectActivity activity;

    ContactListCallback2(JkkSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<ContactEntity> data) {
        // Finds the entry that matches the contact this page was opened with, by name, ID card
        // number and mobile, then loads that contact's health cards.
        activity.contacts = data;

        for (ContactEntity entity : activity.contacts) {
            String patientName = entity.getName();
            String patientId = entity.getCardNo();
            String mobile = entity.getMobile();
            // All three fields must match exactly, and equals is called on the activity's contact
            // values, so those must be non-null, while server entries may hold null.
            if (activity.contact.getPatientName().equals(patientName) &&
                    activity.contact.getPatientId().equals(patientId) &&
                    activity.contact.getPhone().equals(mobile)) {
                try {
                    // Any exception here resets contactId to 0, so the check below takes the
                    // failure branch.
                    activity.contactId = Long.valueOf(entity.getId());
                } catch (Exception e) {
                    ToastUtils.showToast(activity, "就诊人ID获取失败");
                    activity.contactId = 0l;
                }
                // Stops at the first match, so a later duplicate entry is ignored.
                break;
            }
        }

        // A contactId of 0 means no usable contact, so no card request is sent.
        if (activity.contactId != 0) {
            new LoadHealthCardsTask(activity, activity.hospitalId, activity.contactId, activity.cardsCallback).execute();
        } else {
            activity.cardListLayout.setVisibility(View.GONE);
            activity.noCardHint.setVisibility(View.VISIBLE);
            activity.noCardHint.setText("获取健康卡列表失败");
        }
    }

    @Override
    public void onError(Exception e) {
        activity.cardListLayout.setVisibility(View.GONE);
        activity.noCardHint.setVisibility(View.VISIBLE);
        activity.noCardHint.setText("获取健康卡列表失败");
    }
}
