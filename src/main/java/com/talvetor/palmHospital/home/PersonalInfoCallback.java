/*
 * Receives PersonalInfoQueryTask results for LeftMenuFragment: non-null info is cached on the
 * application and drawn, and loadingPersonal is cleared after success or exception so later
 * refreshes can query again.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.PersonalInfoListener;
import com.talvetor.server.entity.PersonalInfo;

class PersonalInfoCallback implements PersonalInfoListener {
	final LeftMenuFragment fragment;

	PersonalInfoCallback(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(PersonalInfo info) {
		if (info != null) {
			PalmHospitalApplication ctx = (PalmHospitalApplication) fragment.application;
			ctx.setPersonalInfo(info);
			fragment.showPersonalInfo(info);
		}
		fragment.loadingPersonal = false;
	}

	@Override
	public void onException(Exception e) {
		fragment.loadingPersonal = false;
	}
}
