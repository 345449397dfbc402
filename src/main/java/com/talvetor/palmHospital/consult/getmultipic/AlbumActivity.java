/*
 * Shows every picture on the device in a grid and lets the user choose some for the consult form.
 * loadFolders reads MediaStore into the static folders list, and loadPhotos flattens those folders
 * into the list the grid shows. Tapping a picture adds it to or removes it from the shared
 * SelectedPhotos list, which the preview and folder screens also use. The screen registers in
 * PhotoActivities.activities on create and leaves it on destroy, so PhotoActivities.finishAll can
 * close it. Subclasses can override loadPhotos and getAlbumTitle to show a narrower set under
 * their own title.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetor.palm.wuhantongji.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机相册: every picture on the device in a grid. Tapping a picture chooses it (up to
 * PhotoLimits.maxCount) or lets it go; 相册 opens the folder list, 预览 the chosen pictures, and
 * 完成 closes the album screens and returns to the consult form.
 */
public class AlbumActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** A folder of pictures, named after its directory. */
	public static class Folder {
		/**
		 * Holds only the last name of the directory, or "" when the path has no parent. Folders
		 * are keyed by full path, so two directories with the same last name become two folders
		 * with equal names.
		 */
		public String folderName;
		public List<ImageItem> images = new ArrayList<ImageItem>();
	}

	/** The device's picture folders, filled by loadFolders. */
	public static List<Folder> folders = new ArrayList<Folder>();

	/**
	 * Grid positions index this list, so onItemClick must use the same list the adapter was given.
	 */
	private List<ImageItem> shownPhotos;
	private PhotoGridAdapter adapter;
	private Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_album);
		// Without this, finishAll from the 完成 button would leave this screen open.
		PhotoActivities.activities.add(this);

		shownPhotos = loadPhotos();
		((TextView) findViewById(R.id.album_title)).setText(getAlbumTitle());
		GridView grid = (GridView) findViewById(R.id.album_grid);
		adapter = new PhotoGridAdapter(this, shownPhotos);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);

		findViewById(R.id.album_folders).setOnClickListener(this);
		findViewById(R.id.album_cancel).setOnClickListener(this);
		findViewById(R.id.album_preview).setOnClickListener(this);
		finishButton = (Button) findViewById(R.id.album_finish);
		finishButton.setOnClickListener(this);
	}

	/** The pictures this screen shows: all of them. */
	protected List<ImageItem> loadPhotos() {
		// loadFolders clears and refills the static list, so each call replaces what earlier
		// screens loaded.
		loadFolders(this);
		List<ImageItem> all = new ArrayList<ImageItem>();
		for (Folder folder : folders) {
			all.addAll(folder.images);
		}
		return all;
	}

	protected CharSequence getAlbumTitle() {
		return getString(R.string.album_all_photos);
	}

	/** Reads the pictures from MediaStore, newest first, grouped by their directory. */
	static void loadFolders(Context context) {
		folders.clear();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		// Because rows come newest first, a LinkedHashMap orders folders by their newest picture.
		// If the newest photo is in Camera, Camera comes first.
		Map<String, Folder> byDirectory = new LinkedHashMap<String, Folder>();
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				File file = new File(path);
				String directory = file.getParent();
				Folder folder = byDirectory.get(directory);
				if (folder == null) {
					folder = new Folder();
					folder.folderName = file.getParentFile() == null ? "" : file.getParentFile().getName();
					byDirectory.put(directory, folder);
				}
				ImageItem item = new ImageItem();
				item.setImagePath(path);
				item.setImageName(file.getName());
				folder.images.add(item);
			}
		} finally {
			// The cursor is released even if reading a row throws.
			cursor.close();
		}
		folders.addAll(byDirectory.values());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preview may have removed chosen pictures.
		adapter.notifyDataSetChanged();
		updateFinishText();
	}

	private void updateFinishText() {
		finishButton.setText(PhotoActivities.getString("finish") + "(" + SelectedPhotos.selectedItems.size()
				+ "/" + PhotoLimits.maxCount + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = shownPhotos.get(position);
		// A picture counts as chosen by its path, not by the ImageItem object, so an item chosen
		// on another screen still toggles off here.
		int index = SelectedPhotos.indexOf(item.getImagePath());
		if (index >= 0) {
			SelectedPhotos.selectedItems.remove(index);
			// count is kept by hand next to the list size, so both must always change together.
			SelectedPhotos.count -= 1;
		} else if (SelectedPhotos.selectedItems.size() >= PhotoLimits.maxCount) {
			Toast.makeText(this, "最多只能选择" + PhotoLimits.maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The consult form's grid shows this bitmap.
			int size = getResources().getDimensionPixelSize(R.dimen.album_photo_size);
			// Decoding happens only when a picture is chosen, at the square album_photo_size, not
			// for every grid cell.
			item.setBitmap(BitmapHolder.decode(item.getImagePath(), size, size));
			SelectedPhotos.selectedItems.add(item);
			SelectedPhotos.count += 1;
		}
		adapter.notifyDataSetChanged();
		updateFinishText();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.album_folders) {
			startActivity(new Intent(this, ImageFile.class));
			// Finishing makes the folder list replace this screen instead of stacking on top of
			// it.
			finish();
		} else if (id == R.id.album_cancel) {
			finish();
		} else if (id == R.id.album_preview) {
			// With nothing chosen, the preview tap does nothing.
			if (!SelectedPhotos.selectedItems.isEmpty()) {
				Intent intent = new Intent(this, GalleryActivity.class);
				intent.putExtra("ID", 0);
				startActivity(intent);
			}
		} else if (id == R.id.album_finish) {
			PhotoActivities.finishAll();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PhotoActivities.activities.remove(this);
	}
}
