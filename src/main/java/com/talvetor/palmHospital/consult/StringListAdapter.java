/*
 * Feeds a list of strings to PopupListAdapter, with each entry serving as both the item and its
 * displayed text.
 */
package com.talvetor.palmHospital.consult;

import android.content.Context;

import com.talvetor.common.util.PopupListAdapter;

import java.util.List;

public class StringListAdapter extends PopupListAdapter {
	/**
	 * The list is kept by reference, so later changes to the caller's list are what the adapter
	 * shows.
	 */
	private List<String> items;

	public StringListAdapter(List<String> items, Context context) {
		super(context, true);
		this.items = items;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	protected int getDataCount() {
		return items.size();
	}

	@Override
	protected String getItemText(int position) {
		return items.get(position);
	}

}
