/*
 * List adapter over the building names held by AreaFloorsNavigationActivity.planBuildings. Each
 * row shows the name and, when the plan has that building, its floor count. The plan is loaded
 * once per adapter, and each building is looked up by name whenever a row is drawn.
 */
package com.talvetor.palmHospital.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

/**
 * The buildings named by AreaFloorsNavigationActivity's extra, looked up in the plan. getItem gives
 * the Building, or null for a name the plan lacks.
 */
class AreaFloorsAdapter extends BaseAdapter {
	final AreaFloorsNavigationActivity activity;
	private final PlanEntity planEntity;

	AreaFloorsAdapter(AreaFloorsNavigationActivity activity) {
		this.activity = activity;
		// Loaded in the constructor, so every getItem call searches this same plan.
		this.planEntity = PlanEntityLoader.load(activity);
	}

	@Override
	public int getCount() {
		// The count follows the names, not the plan, so names missing from the plan still get a
		// row.
		return activity.planBuildings.length;
	}

	@Override
	public Object getItem(int position) {
		// A linear search by name on every call; it gives null for an unknown name.
		return planEntity.findBuilding(activity.planBuildings[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.navigation_floors_item, parent, false);
		PlanEntity.Building building = (PlanEntity.Building) getItem(position);
		((TextView) convertView.findViewById(R.id.textTitle)).setText(activity.planBuildings[position]);
		TextView summaryView = (TextView) convertView.findViewById(R.id.textSummary);
		if (building != null) {
			summaryView.setText(activity.getString(R.string.navi_floor_count, building.getFloors().size()));
			summaryView.setVisibility(View.VISIBLE);
		} else {
			// Hiding the summary, not just leaving it alone, stops a recycled row from keeping
			// another building's floor count.
			summaryView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
