package com.talvetor.palmHospital.doctors;

import android.view.View;

/**
 * The back arrow on the doctor's header: closes the doctor page.
 */
class BackClickListener implements View.OnClickListener {

	final DoctorIntroFragment fragment;

	BackClickListener(DoctorIntroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
