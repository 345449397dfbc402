package com.talvetor.palm.wuhantongji.push.stub;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Keeps the unread counts in the private preferences file "push_storage", so the menu badge
 * survives a restart. Type 2 counts as a message, 3 as a report, 4 and 5 (lecture, news) as
 * notices.
 */
@Singleton
public class StorageStubImpl implements StorageStub {
	static final String PREFS_NAME = "push_storage";
	private static final String KEY_MESSAGES = "message_count";
	private static final String KEY_NOTICES = "notice_count";
	private static final String KEY_REPORTS = "report_count";

	private final SharedPreferences preferences;

	@Inject
	public StorageStubImpl(Application application) {
		preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Counts one received message of the given type; other types are not counted.
	 */
	public synchronized void addMessage(int type) {
		String key;
		switch (type) {
		case 2:
			key = KEY_MESSAGES;
			break;
		case 3:
			key = KEY_REPORTS;
			break;
		case 4:
		case 5:
			key = KEY_NOTICES;
			break;
		default:
			return;
		}
		preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).commit();
	}

	@Override
	public int getMessageCount() {
		return preferences.getInt(KEY_MESSAGES, 0);
	}

	@Override
	public int getNoticeCount() {
		return preferences.getInt(KEY_NOTICES, 0);
	}

	@Override
	public int getReportCount() {
		return preferences.getInt(KEY_REPORTS, 0);
	}

	@Override
	public void clearMessages() {
		preferences.edit().putInt(KEY_MESSAGES, 0).commit();
	}

	@Override
	public void clearNotices() {
		preferences.edit().putInt(KEY_NOTICES, 0).commit();
	}

	@Override
	public void clearReports() {
		preferences.edit().putInt(KEY_REPORTS, 0).commit();
	}
}
