/*
 * Gallery adapter that decodes each picture from the app's assets by its name and shows it fitted
 * and centred. Callers set the target size with setImageSize and the height taken by bars above
 * with setOffset; getView applies both to every row it returns. Item ids are the images' own index
 * values, not their positions.
 */
package com.talvetor.palmHospital.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talvetor.palmHospital.navigation.entry.Image;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Gallery adapter over pictures in the assets (Image.getName() is the file name). Each picture is
 * fitted into the image size less the offset taken by the bars above it.
 */
@SuppressWarnings("deprecation")
public class FloorImageAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<Image> images;
	/**
	 * Both dimensions stay MATCH_PARENT (a negative constant) until setImageSize is called; while
	 * the height is MATCH_PARENT, the offset is not applied.
	 */
	private int imageWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int imageHeight = ViewGroup.LayoutParams.MATCH_PARENT;
	private int offset;

	public FloorImageAdapter(Activity activity, ArrayList<Image> images) {
		this.activity = activity;
		this.images = images;
	}

	public void setImageSize(int width, int height) {
		this.imageWidth = width;
		this.imageHeight = height;
	}

	/** Pixels above the gallery (title and bars), taken off the image height. */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return images.get(position).getIndex();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is an ImageView. Its scale type, layout and bitmap
		// are set again each time.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The offset is subtracted only from a real pixel height. For example, 1280 with an offset
		// of 200 gives 1080, while MATCH_PARENT passes through unchanged.
		int height = imageHeight > 0 ? imageHeight - offset : imageHeight;
		imageView.setLayoutParams(new Gallery.LayoutParams(imageWidth, height));
		// The bitmap is decoded again on every call, with no cache. A failed read gives a null
		// bitmap, which clears the view.
		imageView.setImageBitmap(decode(images.get(position).getName()));
		return imageView;
	}

	private Bitmap decode(String name) {
		InputStream in = null;
		try {
			in = activity.getAssets().open(name);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Errors while closing are ignored, because by then the bitmap is decoded or the
			// failure is already logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
