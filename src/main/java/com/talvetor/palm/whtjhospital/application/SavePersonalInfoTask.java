package com.talvetor.palm.whtjhospital.application;

import android.content.Context;

import java.io.ObjectOutputStream;

class SavePersonalInfoTask implements Runnable {
	final PalmHospitalApplication application;

	SavePersonalInfoTask(PalmHospitalApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		try {
			// Writes the field as it is when this runs, replacing the file; failures are only
			// logged.
			new ObjectOutputStream(application.openFileOutput("personalInfo", Context.MODE_PRIVATE)).writeObject(application.personalInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
