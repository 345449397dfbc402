/*
 * Runnable that serializes the application's current hospitalDetail over the private hospitalInfo
 * file, the file getHospitalDetail reads; saveHospitalDetail runs it on a new thread and failures
 * are only logged.
 */
package com.talvetor.palm.whtjhospital.application;

import android.content.Context;

import java.io.ObjectOutputStream;

class SaveHospitalDetailTask implements Runnable {
	final PalmHospitalApplication application;

	SaveHospitalDetailTask(PalmHospitalApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(application.openFileOutput("hospitalInfo", Context.MODE_PRIVATE));
			try {
				out.writeObject(application.hospitalDetail);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
