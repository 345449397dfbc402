package com.talvetor.palmHospital.consult.getmultipic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.talvetor.palm.wuhantongji.R;

/**
 * 相册: the list of picture folders. Tapping one opens its pictures in ShowAllPhoto; 取消 closes
 * the list.
 */
public class ImageFile extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_file);
		PhotoActivities.activities.add(this);

		// Opened from the preview, the folders may not have been read yet.
		if (AlbumActivity.folders.isEmpty()) {
			AlbumActivity.loadFolders(this);
		}
		((ListView) findViewById(R.id.image_file_list)).setAdapter(new GalleryActivityHolder(this));
		findViewById(R.id.image_file_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_file_cancel) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PhotoActivities.activities.remove(this);
	}
}
