/*
 * Entry points that drop null activities or empty text and post toast-showing runnables to the
 * activity's UI thread, so callers may call them from any thread.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

public class ToastUtils {
	public static void showToast(Activity activity, String text) {
		if (activity == null || TextUtils.isEmpty(text)) {
			return;
		}
		Application application = activity.getApplication();
		// runOnUiThread runs the task at once when already on the UI thread, otherwise queues it.
		activity.runOnUiThread(new ShowShortToastTask(application, text));
	}

	/**
	 * Same as showToast.
	 */
	public static void show(Activity activity, String text) {
		showToast(activity, text);
	}

	public static void showLongToast(Activity activity, String text) {
		if (activity == null || TextUtils.isEmpty(text)) {
			return;
		}
		Application application = activity.getApplication();
		activity.runOnUiThread(new ShowToastTask(application, text));
	}

	public static void showToast(Activity activity, int resId) {
		if (activity != null) {
			// Going through showToast(String) means an empty resource string is dropped too.
			showToast(activity, activity.getString(resId));
		}
	}

	public static void showCustomToast(Activity activity, String text) {
		if (activity == null || TextUtils.isEmpty(text)) {
			return;
		}
		Application application = activity.getApplication();
		activity.runOnUiThread(new ShowCustomToastTask(activity, text));
	}
}
