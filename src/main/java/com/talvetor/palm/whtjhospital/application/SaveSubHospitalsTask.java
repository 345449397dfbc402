package com.talvetor.palm.whtjhospital.application;

import android.content.Context;

import java.io.ObjectOutputStream;

class SaveSubHospitalsTask implements Runnable {
	final PalmHospitalApplication application;

	SaveSubHospitalsTask(PalmHospitalApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		try {
			// Overwrites subHospitalList with the current field, which getSubHospitals reads back;
			// errors are only logged.
			new ObjectOutputStream(application.openFileOutput("subHospitalList", Context.MODE_PRIVATE)).writeObject(application.subHospitals);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
