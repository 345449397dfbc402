/*
 * Handles a tap on a shift table row of DoctorScheduleFragment: a guest is sent to login, and an
 * available slot either leads to real-name verification or, once the user is verified, to
 * ordering. Any other status is shown as a toast with the fragment's text for that status.
 */
package com.talvetor.palmHospital.doctors;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.RealNameVerifyActivity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.ShiftTable;

class ShiftTableClickListener implements AdapterView.OnItemClickListener {
	
	final DoctorScheduleFragment owner;
	
	ShiftTableClickListener(DoctorScheduleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long l) {
		// The login check comes first, so the personal info is only read for logged-in users.
		if(!owner.mStub.isLoggedIn()){
			Intent i = LoginActivity.createIntent(owner.getActivity());
			owner.startActivity(i);
			return;
		}
		
		// position must index the fragment's tables list, which has to match the rows the list
		// shows.
		ShiftTable table = owner.tables.get(position);
		if(table.getStatus() == ShiftTable.Status.AVAILABLE){
			PersonalInfo info = ((PalmHospitalApplication)owner.getActivity().getApplication()).getPersonalInfo();
			if(!info.isRealNameVerified()){
				// Verification is opened with the user's mobile number and mode 2; the order step
				// waits until verification is done.
				Intent i = RealNameVerifyActivity.createIntent(owner.getActivity(), info.getMobile(),2);
				owner.startActivity(i);
				return;
			 }
			owner.navigateToOrder(table);
			return;
		}else{
			// Taps on slots that are not available end with this toast.
			String text = owner.statusText(table.getStatus());
			ToastUtils.showToast(owner.getActivity(), text);
		}
	}

}
