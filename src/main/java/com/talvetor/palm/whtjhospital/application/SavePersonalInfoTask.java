/*
 * Runnable that serializes the application's current personalInfo over the private personalInfo
 * file, the file getPersonalInfo reads; savePersonalInfo runs it on a new thread and failures are
 * only logged.
 */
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
			ObjectOutputStream out = new ObjectOutputStream(application.openFileOutput("personalInfo", Context.MODE_PRIVATE));
			try {
				out.writeObject(application.personalInfo);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
