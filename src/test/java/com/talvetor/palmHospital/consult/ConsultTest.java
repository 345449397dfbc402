package com.talvetor.palmHospital.consult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvetor.palmHospital.consult.getmultipic.AlbumActivity;
import com.talvetor.palmHospital.consult.getmultipic.PhotoActivities;
import com.talvetor.palmHospital.consult.getmultipic.SelectedPhotos;
import com.talvetor.test.StandInTest;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the consult tests: the process-wide state the app keeps between screens (image loader,
 * chosen photos, album screens) starts empty for each test, as it does in a fresh app process; the
 * phone has its storage card in.
 */
public abstract class ConsultTest extends StandInTest {

	@Before
	public void freshProcess() throws Exception {
		Field loader = com.image.loader.ImageLoader.class.getDeclaredField("instance");
		loader.setAccessible(true);
		loader.set(null, null);
		SelectedPhotos.selectedItems.clear();
		SelectedPhotos.loadedCount = 0;
		SelectedPhotos.count = 0;
		AlbumActivity.folders.clear();
		PhotoActivities.activities.clear();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
	}

	/** Like startNext, but hands back the controller, for screens the test leaves and comes back to. */
	protected static <T extends Activity> ActivityController<T> next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Copies a picture to the file, as the camera or the gallery leaves it on the phone. */
	static java.io.File picture(java.io.File file) throws Exception {
		file.getParentFile().mkdirs();
		java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/files/doctor_m.png"), file.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	/** A picture in the phone's DCIM folder. */
	static java.io.File picture(String name) throws Exception {
		return picture(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/" + name));
	}

	/** Waits until the app has started another activity. */
	protected static void awaitStarted() throws Exception {
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
	}

	/** Taps the option at the row of the popup list the app showed last. */
	static void pickOption(int row) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
		shadowOf(list).performItemClick(row);
	}

	/**
	 * The device's picture store, as the camera and the gallery fill it: rows of (_id, _data);
	 * insert makes an empty row for the camera to fill.
	 */
	public static class MediaStoreProvider extends android.content.ContentProvider {
		final java.util.List<String> paths = new java.util.ArrayList<String>();

		/** Installs a picture store for the test; the test fills it through the returned provider. */
		static MediaStoreProvider install() {
			return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		}

		/** Adds a picture, as the gallery knows it; returns its row. */
		android.net.Uri add(java.io.File file) {
			paths.add(file.getPath());
			return android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
		}

		/** The camera writes its picture into the row the app made for it. */
		void fill(android.net.Uri row, java.io.File file) {
			paths.set((int) android.content.ContentUris.parseId(row) - 1, file.getPath());
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
				String[] args, String order) {
			String[] columns = { android.provider.MediaStore.Images.Media._ID, android.provider.MediaStore.Images.Media.DATA };
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection != null ? projection : columns);
			for (int i = 0; i < paths.size(); i++) {
				if (paths.get(i) != null && (uri.equals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
						|| android.content.ContentUris.parseId(uri) == i + 1)) {
					cursor.addRow(projection != null ? new Object[] { paths.get(i) } : new Object[] { i + 1, paths.get(i) });
				}
			}
			return cursor;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			paths.add(null);
			return android.content.ContentUris.withAppendedId(uri, paths.size());
		}

		/** MediaStore.insertImage writes the picture into the row it made. */
		@Override
		public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
			java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
					"Pictures/" + android.content.ContentUris.parseId(uri) + ".jpg");
			file.getParentFile().mkdirs();
			fill(uri, file);
			return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/png";
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
