package com.talvetor.palmHospital.consult.getmultipic;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

/**
 * The album's folder list: one row per folder of AlbumActivity.folders, with its first picture,
 * its name and how many pictures it holds. Tapping a row opens the folder in ShowAllPhoto.
 */
class GalleryActivityHolder extends BaseAdapter {
	final Activity activity;
	final String tag = "GalleryActivityHolder";

	private final LayoutInflater inflater;
	private final Handler handler = new Handler();
	private final ImageCallback callback = new BitmapCallback(this);
	private final int coverSize;

	GalleryActivityHolder(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		coverSize = activity.getResources().getDimensionPixelSize(R.dimen.album_folder_cover_size);
	}

	@Override
	public int getCount() {
		return AlbumActivity.folders.size();
	}

	@Override
	public Object getItem(int position) {
		return AlbumActivity.folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_folder, parent, false);
			holder = new ViewHolder(this);
			holder.photo = (ImageView) convertView.findViewById(R.id.folder_cover);
			holder.folderName = (TextView) convertView.findViewById(R.id.folder_name);
			holder.countText = (TextView) convertView.findViewById(R.id.folder_count);
			holder.check = (ImageView) convertView.findViewById(R.id.folder_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AlbumActivity.Folder folder = AlbumActivity.folders.get(position);
		holder.folderName.setText(folder.folderName);
		holder.countText.setText(folder.images.size() + "张");
		holder.check.setVisibility(View.GONE);
		holder.photo.setImageBitmap(null);
		if (!folder.images.isEmpty()) {
			String path = folder.images.get(0).getImagePath();
			// BitmapCallback shows the cover only while the view still wants this path.
			holder.photo.setTag(path);
			BitmapHolder.load(handler, holder.photo, path, coverSize, callback);
		}
		convertView.setOnClickListener(new AlbumClickListener(this, position, activity.getIntent(), holder.check));
		return convertView;
	}
}
