/*
 * Adapter for the header's attachment grid, with one cell per ConsultAttach showing its thumbnail
 * through the activity's image loader. Cells are recycled, with an ImageGridHolder stored as the
 * view tag.
 */
package com.talvetor.palmHospital.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ConsultAttach;

import java.util.List;

public class ConsultImageGridAdapter extends BaseAdapter {

	final ConsultDetailActivity activity;
	private LayoutInflater inflater;
	private List<ConsultAttach> items;

	public ConsultImageGridAdapter(ConsultDetailActivity activity,
			Context context, List list) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageGridHolder holder;
		// Only a fresh cell is inflated and wired up; its container is hidden once here and stays
		// hidden when the cell is recycled.
		if (view == null) {
			view = inflater.inflate(R.layout.item_published_grida, parent,
					false);
			holder = new ImageGridHolder(this);
			holder.image = ((ImageView) view
					.findViewById(R.id.item_grida_image));
			holder.container = ((LinearLayout) view
					.findViewById(R.id.item_grida_ll));
			holder.container.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ImageGridHolder) view.getTag();
		}
		// Runs for new and recycled cells alike, so a reused cell always gets the thumbnail of its
		// new position.
		activity.imageLoader.display(items.get(position).getAttachThumbUrl(),
				holder.image);
		return view;
	}
}
