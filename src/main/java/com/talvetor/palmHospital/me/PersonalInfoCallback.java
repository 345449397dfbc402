/*
 * Receives a loaded or refreshed profile for PersonalCenterFragment. A non-null result is cached
 * in the application and shown, while a null result changes nothing on screen. Every outcome,
 * including an exception, clears the fragment's loading flag so a later query can start.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.entity.PersonalInfo;

class PersonalInfoCallback implements PersonalInfoListener {
    final PersonalCenterFragment fragment;

    PersonalInfoCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PersonalInfo result) {
        if (result != null) {
            PalmHospitalApplication application = ((PalmHospitalApplication)  fragment.application);
            application.setPersonalInfo(result);
            fragment.showPersonalInfo(result);
        }
        fragment.loading = false;
    }

    @Override
    public void onException(Exception e) {
        fragment.loading = false;
    }
}
