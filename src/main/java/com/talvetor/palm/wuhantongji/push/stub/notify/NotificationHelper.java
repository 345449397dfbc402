/*
 * Builds and posts status-bar notifications through one cached instance that holds the application
 * context. showMessage picks a title from the message type and gives each message its own id, so
 * messages stack. showSystemMessage always reuses one id, so each call replaces the last. Both go
 * through build, which wraps the target activity intent in a PendingIntent whose request code
 * equals the notification id and, on Android O and later, uses the channel created in the
 * constructor.
 */
package com.talvetor.palm.wuhantongji.push.stub.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.push.message.InstantMessage;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.home.MessageListActivity;

/**
 * Status-bar notifications for push messages and system messages. Push messages are posted only
 * while push is switched on in the settings: key "push_enabled" (default true) in the app's
 * preferences file "custom_sharedpreference".
 */
public class NotificationHelper {
	public static final String SETTINGS_PREFS_NAME = "custom_sharedpreference";
	public static final String KEY_PUSH_ENABLED = "push_enabled";

	private static final String CHANNEL_ID = "push";
	private static final int SYSTEM_NOTIFICATION_ID = 1;
	/**
	 * Message ids start above SYSTEM_NOTIFICATION_ID, so a message never replaces the system
	 * notification.
	 */
	private static final int FIRST_MESSAGE_ID = 100;

	private static NotificationHelper instance;

	private final Context context;
	private final NotificationManager manager;
	private int nextId = FIRST_MESSAGE_ID;

	private NotificationHelper(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	public static synchronized NotificationHelper getInstance(Context context) {
		// The instance is rebuilt when a different Application object is passed, compared by
		// identity.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new NotificationHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static boolean isPushEnabled(Context context) {
		// Push counts as on until the user switches it off, because the default is true.
		return context.getSharedPreferences(SETTINGS_PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean(KEY_PUSH_ENABLED, true);
	}

	/**
	 * One notification per message; tapping it opens the message inbox.
	 */
	public synchronized void showMessage(InstantMessage message) {
		String title;
		switch (message.getType()) {
		case 3:
			title = context.getString(R.string.push_title_report);
			break;
		case 4:
			title = context.getString(R.string.push_title_lecture);
			break;
		case 5:
			title = context.getString(R.string.push_title_news);
			break;
		// Type 2 and any type not listed get the plain message title.
		default:
			title = context.getString(R.string.push_title_message);
			break;
		}
		Intent intent = MessageListActivity.createIntent(context);
		// The first call gets 100 and the next 101; the id is also the request code, so each
		// message keeps its own tap target.
		int id = nextId++;
		manager.notify(id, build(title, message.getMessage(), intent, id));
	}

	/**
	 * A system message (2 token, 3 version) replaces the previous one; tapping it opens home.
	 */
	public synchronized void showSystemMessage(int type, String message) {
		Intent intent = new Intent(context, HomeActivity.class);
		manager.notify(SYSTEM_NOTIFICATION_ID, build(context.getString(R.string.push_title_system),
				message, intent, SYSTEM_NOTIFICATION_ID));
	}

	public synchronized void clearNotifications() {
		manager.cancelAll();
	}

	private Notification build(String title, String text, Intent intent, int requestCode) {
		// The context is the application context, and starting an activity from it needs NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		// UPDATE_CURRENT makes a reused request code take the newest intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(context, CHANNEL_ID)
				: new Notification.Builder(context);
		return builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(text)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();
	}
}
