package com.talvetor.palmHospital.consult;

import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.palmHospital.consult.getmultipic.AlbumActivity;
import com.talvetor.palmHospital.consult.getmultipic.PhotoActivities;
import com.talvetor.palmHospital.consult.getmultipic.SelectedPhotos;
import com.talvetor.test.StandInTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Base of the consult tests: the chosen photos and album screens the app keeps for the whole
 * process start empty for each test, as in a fresh process; the phone has its storage card in.
 */
public abstract class ConsultTest extends StandInTest {

	@Before
	public void emptyPhotoChoice() {
		SelectedPhotos.selectedItems.clear();
		SelectedPhotos.loadedCount = 0;
		SelectedPhotos.count = 0;
		AlbumActivity.folders.clear();
		PhotoActivities.activities.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Like startNext, but hands back the controller, for screens the test leaves and comes back to. */
	protected static <T extends Activity> ActivityController<T> next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Waits until the app has started another activity. */
	protected static void awaitStarted() throws Exception {
		pumpUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
	}

	/** Taps the option at the row of the option popup the app showed last. */
	static void pickOption(int row) {
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf((ListView) popup.getChildAt(0)).performItemClick(row);
	}

	/** Copies a picture to the file, as the camera or the gallery leaves it on the phone. */
	static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/server/files/doctor_m.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	/** A picture in the phone's DCIM folder. */
	static File picture(String name) throws Exception {
		return picture(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name));
	}

	/** The phone's picture store: rows of (_id, _data); insert makes an empty row for the camera. */
	public static class MediaStoreProvider extends ContentProvider {
		final List<String> paths = new ArrayList<String>();

		static MediaStoreProvider install() {
			return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		}

		/** A picture the gallery knows; returns its row. */
		Uri add(File file) {
			paths.add(file.getPath());
			return ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, paths.size());
		}

		/** The camera has written its picture for the row the app made. */
		void fill(Uri row, File file) {
			paths.set((int) ContentUris.parseId(row) - 1, file.getPath());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[] { "_id", "_data" });
			for (int i = 0; i < paths.size(); i++) {
				if (paths.get(i) != null && (uri.equals(EXTERNAL_CONTENT_URI) || ContentUris.parseId(uri) == i + 1)) {
					cursor.addRow(projection != null ? new Object[] { paths.get(i) } : new Object[] { i + 1, paths.get(i) });
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(null);
			return ContentUris.withAppendedId(uri, paths.size());
		}

		/** MediaStore.insertImage writes the picture into the row it made. */
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + ContentUris.parseId(uri) + ".jpg");
			file.getParentFile().mkdirs();
			fill(uri, file);
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
