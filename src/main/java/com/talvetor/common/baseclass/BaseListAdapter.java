/*
 * Holds a list of items for a ListView and supplies the count, item and id that BaseAdapter needs,
 * leaving row views to subclasses. The list can be swapped with setItems or updateItems, and each
 * swap notifies observers so the attached view redraws.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {
	public Activity activity;
	public List<E> items;

	protected LayoutInflater inflater;

	public BaseListAdapter(Activity activity, List<E> items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		return this.items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<E> getItems() {
		return items;
	}

	public void setItems(List<E> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	public void updateItems(List<E> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

}
