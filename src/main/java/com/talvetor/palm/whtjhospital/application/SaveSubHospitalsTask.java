package com.talvetor.palm.whtjhospital.application;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

class SaveSubHospitalsTask implements Runnable {
	final PalmHospitalApplication application;

	SaveSubHospitalsTask(PalmHospitalApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		try (FileOutputStream fileOut = application.openFileOutput("subHospitalList", Context.MODE_PRIVATE);
			 ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
			// Overwrites subHospitalList with the current field, which getSubHospitals reads back;
			// errors are only logged.
			out.writeObject(application.subHospitals);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
