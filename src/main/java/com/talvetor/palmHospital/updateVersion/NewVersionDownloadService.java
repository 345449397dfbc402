/*
 * Downloads an APK from the URL in the start intent into the cache directory on a worker thread
 * and shows the percent done in a notification. When the download finishes it opens the installer
 * through ApkProvider's content URI. The static downloading flag is set in onStartCommand and
 * cleared when download ends; while it is set, further starts do nothing, and isDownloading
 * reports it. The service stops itself when the download ends or when it is started without a URL.
 */
package com.talvetor.palmHospital.updateVersion;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import com.talvetor.palm.wuhantongji.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK from the URL it is started with, shows the progress as a
 * notification, and hands the file to the package installer when it is complete. A start while a
 * download runs is ignored.
 */
public class NewVersionDownloadService extends Service {
	private static final String EXTRA_URL = "com.talvetor.palmHospital.updateVersion.extra.URL";
	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
	private static final String CHANNEL_ID = "update";
	/**
	 * Progress, success and failure all use this one id, so each notification replaces the one
	 * before.
	 */
	private static final int NOTIFICATION_ID = 2;

	/**
	 * Static and volatile because it is written on the main thread and on the download thread, and
	 * other classes read it without an instance.
	 */
	private static volatile boolean downloading;
	/**
	 * Last percent shown; the notification is updated only when the whole percent changes, not on
	 * every buffer.
	 */
	private int progress;

	private NotificationManager manager;

	public static Intent createIntent(Context context, String url) {
		Intent intent = new Intent(context, NewVersionDownloadService.class);
		intent.putExtra(EXTRA_URL, url);
		return intent;
	}

	/**
	 * True from the start of a download until it has finished or failed.
	 */
	public static boolean isDownloading() {
		return downloading;
	}

	/**
	 * Where the downloaded APK is kept; ApkProvider serves this file to the installer.
	 */
	static File getApkFile(Context context) {
		return new File(context.getCacheDir(), "new_version.apk");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from Android O; on older versions newBuilder builds
		// without a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent yields a null URL, which the check below turns into an immediate stop.
		final String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
		// This check comes before the URL check because stopSelf(startId) for the newest start
		// would stop the service while the download thread is still running.
		if (downloading) {
			return START_NOT_STICKY;
		}
		if (url == null || url.length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Set on the main thread before the worker starts, so a start arriving straight after this
		// one already sees it.
		downloading = true;
		progress = 0;
		showProgress(0);
		// The network transfer runs off the main thread, so onStartCommand returns at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		}, "NewVersionDownload").start();
		return START_NOT_STICKY;
	}

	private void download(String url) {
		// The same file is overwritten on each download, and it is the path that ApkProvider
		// serves.
		File apkFile = getApkFile(this);
		boolean done = false;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			// getContentLength returns -1 when the server sends no length; the percent then stays
			// 0 until the download completes.
			int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out;
			try {
				// If the file cannot be opened, the response stream and the connection are
				// released before the error goes on to the outer catch.
				out = new FileOutputStream(apkFile);
			} catch (IOException e) {
				in.close();
				connection.disconnect();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				long received = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					received += count;
					// Example: 4,096,000 of 8,192,000 bytes gives 4096000*100/8192000 = 50.
					// received is a long, so received*100 cannot overflow for large files.
					int percent = total > 0 ? (int) (received * 100 / total) : 0;
					if (percent != progress) {
						progress = percent;
						showProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
			// Reached only when the loop hit end of stream without an exception.
			progress = 100;
			done = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cleared on failure as well as on success, so a later start can try again.
		downloading = false;
		if (done) {
			Intent install = createInstallIntent();
			showFinished(getString(R.string.update_notify_done), install);
			// The installer is opened directly and is also offered from the notification tap.
			startActivity(install);
		} else {
			showFinished(getString(R.string.update_notify_failed), null);
		}
		// With no start id this stops the service outright; starts received during the download
		// were already ignored.
		stopSelf();
	}

	private Intent createInstallIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(ApkProvider.getUri(this), APK_MIME_TYPE);
		// NEW_TASK is required to start an activity from a service, and the read grant lets the
		// installer open the provider URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}

	private Notification.Builder newBuilder() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(this, CHANNEL_ID)
				: new Notification.Builder(this);
	}

	private void showProgress(int percent) {
		Notification notification = newBuilder()
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(getString(R.string.update_notify_title))
				.setContentText(percent + "%")
				.setProgress(100, percent, false)
				.setOngoing(true)
				.build();
		manager.notify(NOTIFICATION_ID, notification);
	}

	private void showFinished(String text, Intent install) {
		Notification.Builder builder = newBuilder()
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(getString(R.string.update_notify_title))
				.setContentText(text)
				.setAutoCancel(true);
		if (install != null) {
			// FLAG_IMMUTABLE is available only from Android M. UPDATE_CURRENT makes an existing
			// matching pending intent take this intent's extras.
			int flags = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				flags |= PendingIntent.FLAG_IMMUTABLE;
			}
			builder.setContentIntent(PendingIntent.getActivity(this, 0, install, flags));
		}
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * Serves the downloaded APK to the installer by a content URI (a file URI may not leave the
	 * app).
	 */
	public static class ApkProvider extends ContentProvider {

		/**
		 * The authority is the package name plus ".update", which must match the provider's
		 * manifest declaration. The path carries only the file name, and openFile ignores it.
		 */
		static Uri getUri(Context context) {
			return Uri.parse("content://" + context.getPackageName() + ".update/"
					+ getApkFile(context).getName());
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return APK_MIME_TYPE;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Whatever URI is requested, the one cached APK is opened read-only; if the file is
			// absent this throws FileNotFoundException.
			return ParcelFileDescriptor.open(getApkFile(getContext()),
					ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
				String sortOrder) {
			// Query, insert, delete and update are stubs; only getType and openFile serve
			// anything.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
