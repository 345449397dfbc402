/*
 * Shows the selected photos in a grid with an add-picture cell after them, reading the shared
 * static SelectedPhotos list on each call. updateLayout sets the column count and posts a message,
 * and PicGridHandler then refreshes the activity's photo adapter on the handler's thread.
 */
package com.talvetor.palmHospital.consult;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.consult.getmultipic.SelectedPhotos;

public class PicGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int cachedCount = -1;
	/**
	 * Built with the default Handler constructor, so it uses the looper of the thread that creates
	 * the adapter.
	 */
	Handler handler = new PicGridHandler(this);

	WindowManager windowManager;
	int itemSize;
	final ConsultFormActivity activity;

	public PicGridAdapter(ConsultFormActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// This is the full display width, and each cell is a quarter of it: a 1080 px display
		// gives 270 px squares.
		itemSize = windowManager.getDefaultDisplay().getWidth();
	}

	public void refresh() {
		updateLayout();
	}

	// 最多显示9格,未满时多出一格作为添加按钮
	public int getCount() {
		if (SelectedPhotos.photos.size() != 9)
			return SelectedPhotos.photos.size() + 1;
		else
			return 9;
	}

	/**
	 * getView reads SelectedPhotos directly rather than going through getItem.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PicGridHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new PicGridHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.item_grida_ll);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					itemSize / 4, itemSize / 4);
			holder.image.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (PicGridHolder) convertView.getTag();
		}

		// The container is shown only while no photo is selected.
		if (SelectedPhotos.photos.size() != 0) {
			holder.container.setVisibility(View.GONE);
		} else {
			holder.container.setVisibility(View.VISIBLE);
		}

		holder.image.setVisibility(View.VISIBLE);
		// The cell right after the last photo is the add button; at index 9 its image is hidden.
		if (position == SelectedPhotos.photos.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.icon_addpic_unfocused));
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			holder.image.setImageBitmap(SelectedPhotos.photos.get(position).getBitmap());
		}

		return convertView;
	}

	/**
	 * One column holds just the add cell when there are no photos, and three columns are used once
	 * photos exist.
	 */
	public void updateLayout() {
		if (SelectedPhotos.photos.size() != 0)
			activity.photoGrid.setNumColumns(3);
		else
			activity.photoGrid.setNumColumns(1);

		// Both branches post message 1. loadedCount rises by one per call until it matches the
		// photo count, so 2 of 3 becomes 3.
		if (SelectedPhotos.loadedCount == SelectedPhotos.photos.size()) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		} else {
			SelectedPhotos.loadedCount++;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

}
