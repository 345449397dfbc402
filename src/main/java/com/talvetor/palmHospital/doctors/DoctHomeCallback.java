/*
 * Handles the patient-task result for DoctHomeActivity: success copies the record's department
 * rule into the activity's deptInfo before showing the intro fragment, and an error shows the same
 * fragment without that rule.
 */
package com.talvetor.palmHospital.doctors;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ConsultRecord;

class DoctHomeCallback implements ResultCallback<ConsultRecord> {

    final DoctHomeActivity activity;

    DoctHomeCallback(DoctHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsultRecord record) {
        activity.deptInfo.setHospDeptRule(record.getHospDeptRule());
        // The rule is set before the fragment is created, so the fragment can read it; replace
        // leaves a single fragment in the container.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, activity.createContentFragment())
                .commit();
    }

    @Override
    public void onError(Exception e) {
        // The error is not reported; the screen still shows the intro with only the hospital rule
        // set.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, activity.createContentFragment())
                .commit();
    }

}
