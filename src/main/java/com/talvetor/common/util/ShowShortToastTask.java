package com.talvetor.common.util;

import android.app.Application;
import android.widget.Toast;

/**
 * Shows a short toast, holding only the application context, never an activity.
 */
class ShowShortToastTask implements Runnable {
	private final Application application;
	private final String message;

	ShowShortToastTask(Application application, String message) {
		this.application = application;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
	}
}
