package com.talvetor.palmHospital.consult.getmultipic;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The album screens now open, so that finishing a choice closes all of them, and the texts they
 * look up by name. init is called once by the application.
 */
public class PhotoActivities {
	public static final List<Activity> activities = new ArrayList<Activity>();

	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}

	/** The string resource with this name. */
	public static String getString(String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return context.getString(id);
	}

	/** Finishes every album screen still open. */
	static void finishAll() {
		for (Activity openActivity : new ArrayList<Activity>(activities)) {
			if (!openActivity.isFinishing()) {
				openActivity.finish();
			}
		}
	}
}
