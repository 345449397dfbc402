/*
 * List adapter over the floors of FloorsNavigationActivity.building. Each row's title is the text
 * from activity.getFloorTitle for that floor.
 */
package com.talvetor.palmHospital.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

/**
 * The floors of FloorsNavigationActivity's building, each with its departments, the searched one
 * picked out.
 */
class FloorsAdapter extends BaseAdapter {
	final FloorsNavigationActivity activity;

	FloorsAdapter(FloorsNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count and items are read from activity.building on every call, so the building must
		// be set before this adapter is attached.
		return activity.building.getFloors().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.building.getFloors().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.navigation_floors_item, parent, false);
		PlanEntity.Floor floor = (PlanEntity.Floor) getItem(position);
		((TextView) convertView.findViewById(R.id.textTitle)).setText(activity.getFloorTitle(floor));
		// The shared row layout has a summary line that floor rows don't use, so it is hidden on
		// each bind.
		convertView.findViewById(R.id.textSummary).setVisibility(View.GONE);
		return convertView;
	}
}
