/*
 * On a tap on a search result row, takes the row item as a PlanEntity.Dept, finds its building by
 * name in the plan, and puts both in the result Intent before closing the search activity.
 */
package com.talvetor.palmHospital.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A picked department goes back to InternalNavigationActivity with its building, as "dept" and
 * "building".
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final InternalNavigationSearchActivity activity;

	SearchItemClickListener(InternalNavigationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlanEntity.Dept dept = (PlanEntity.Dept) parent.getItemAtPosition(position);
		// load() returns the cached plan once it has been parsed, so this lookup needs no new
		// asset read.
		PlanEntity.Building building = PlanEntityLoader.load(activity).findBuilding(dept.getBuildingName());
		Intent data = new Intent();
		data.putExtra("building", building);
		data.putExtra("dept", dept);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
