package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's crash reporting, an outside service that sends reports to its own
 * servers: initialising it does nothing here.
 */
public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
