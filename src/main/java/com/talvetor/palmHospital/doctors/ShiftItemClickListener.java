/*
 * Handles a tap on a schedule slot for DoctorScheduleFragment. It checks, in order, that the user
 * is logged in, that the slot is available and that the user is real-name verified, and then moves
 * on to ordering. A failed check sends the user to login or to verification, and an unavailable
 * slot shows its status text as a toast.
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

class ShiftItemClickListener implements AdapterView.OnItemClickListener {
	
	final DoctorScheduleFragment owner;
	
	ShiftItemClickListener(DoctorScheduleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long l) {
		// Login is checked before the slot is read, so a guest never reaches the verification
		// step.
		if(!owner.mStub.isLoggedIn()){
			Intent i = LoginActivity.createIntent(owner.getActivity());
			owner.startActivity(i);
			return;
		}
		
		// position indexes the fragment's tables list, so that list must match the rows shown.
		ShiftTable table = owner.tables.get(position);
		if(table.getStatus() == ShiftTable.Status.AVAILABLE){
			PersonalInfo info = ((PalmHospitalApplication)owner.getActivity().getApplication()).getPersonalInfo();
			if(!info.isRealNameVerified()){
				// The user's mobile number and mode 2 are passed to the verification screen.
				Intent nameVerification = RealNameVerifyActivity.createIntent(owner.getActivity(), info.getMobile(), 2);
				owner.startActivity(nameVerification);
				return;
			}
			owner.navigateToOrder(table);
			return;
		}else{
			// Any status other than AVAILABLE only produces the fragment's text for that status.
			String msg = owner.statusText(table.getStatus());
			ToastUtils.showToast(owner.getActivity(), msg);
		}
	}

}
