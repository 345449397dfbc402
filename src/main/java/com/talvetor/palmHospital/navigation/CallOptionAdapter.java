package com.talvetor.palmHospital.navigation;

import android.app.Activity;

import com.talvetor.common.util.PopupListAdapter;

import java.util.List;

/**
 * The call options of the hospital page ("拨打" and the number), with a cancel row when showCancel.
 */
class CallOptionAdapter extends PopupListAdapter {
	private final List<String> items;

	CallOptionAdapter(Activity activity, boolean showCancel, List<String> items) {
		super(activity, showCancel);
		this.items = items;
	}

	@Override
	public Object getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	protected String getItemText(int position) {
		return items.get(position);
	}

	@Override
	protected int getDataCount() {
		return items.size();
	}
}
