/*
 * Empties the owning activity's phone field on click, reaching its package-visible phoneEdit
 * directly.
 */
package com.talvetor.palmHospital.accountManager.newpg;

import android.view.View;

class ClearTextListener implements View.OnClickListener {

    final BaseInputPhoneActivity owner;

    ClearTextListener(BaseInputPhoneActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.phoneEdit.setText(null);
    }
}
