package com.talvetor.palmHospital.home;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.tasks.GetHospitalDetailTask;
import com.talvetor.server.entity.SubHospitalEntity;

class HospitalItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseHospitalActivity activity;

	HospitalItemClickListener(ChooseHospitalActivity activity) {
		this.activity = activity;
	}

	/**
	 * position indexes the application's sub-hospital list, so the list shown must be in the same
	 * order. The chosen flag becomes the auth token before GetHospitalDetailTask runs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((PalmHospitalApplication) activity.application).setAuthToken(((PalmHospitalApplication) activity.application).getSubHospitals().get(position).getHospitalFlag());
		new GetHospitalDetailTask(activity, new HomeNavigateCallback(this))
				.execute();
	
	}
}
