package com.talvetor.palmHospital.accountManager.newpg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the delete button of the phone field while the field holds text and hides it when the
 * field is empty.
 */
class PhoneTextWatcher implements TextWatcher {

    final BaseInputPhoneActivity owner;

    PhoneTextWatcher(BaseInputPhoneActivity activity) {
        owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
