package com.talvetor.palmHospital.consult.getmultipic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvetor.palm.wuhantongji.R;

import java.util.List;

/**
 * Grid of pictures for AlbumActivity and ShowAllPhoto; a chosen picture shows a check mark.
 */
class PhotoGridAdapter extends BaseAdapter implements ImageCallback {
	private final LayoutInflater inflater;
	private final List<ImageItem> photos;
	private final Handler handler = new Handler();
	private final int cellSize;

	PhotoGridAdapter(Activity activity, List<ImageItem> photos) {
		this.inflater = LayoutInflater.from(activity);
		this.photos = photos;
		cellSize = activity.getResources().getDimensionPixelSize(R.dimen.album_photo_size);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_album_photo, parent, false);
		}
		ImageView photo = (ImageView) convertView.findViewById(R.id.album_photo);
		ImageView check = (ImageView) convertView.findViewById(R.id.album_check);

		String path = photos.get(position).getImagePath();
		photo.setImageBitmap(null);
		photo.setTag(path);
		BitmapHolder.load(handler, photo, path, cellSize, this);
		check.setVisibility(SelectedPhotos.indexOf(path) >= 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public void onImageLoaded(ImageView imag, Bitmap bmp, Object... obj) {
		// A recycled cell may want another picture by now; its tag holds the path it wants.
		if (bmp != null && obj[0].equals(imag.getTag())) {
			imag.setImageBitmap(bmp);
		}
	}
}
