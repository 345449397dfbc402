package com.talvetor.palmHospital.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

/**
 * The plan tab of InternalNavigationActivity: the graph of its arguments, on which a department
 * found by the search is shown by lighting the region of its building. A tap on that region opens
 * the building's floors with the department picked out.
 */
public class PlaneGrapFragment extends FloorsGraphFragment {
	private PlanEntity.Building selectedBuilding;
	private PlanEntity.Dept selectedDept;
	private TextView selectionView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		selectionView = (TextView) view.findViewById(R.id.textSelection);
		refresh();
		return view;
	}

	/** Shows the department on the plan. */
	public void showDept(PlanEntity.Building building, PlanEntity.Dept dept) {
		selectedBuilding = building;
		selectedDept = dept;
		refresh();
	}

	/** Forgets the department shown. */
	public void resetPlan() {
		selectedBuilding = null;
		selectedDept = null;
	}

	/** Draws the plan again with the current selection. */
	public void refresh() {
		if (graphView == null)
			return;
		if (selectedBuilding != null) {
			graphView.setHighlight(planEntity.findRegion(graphIndex, selectedBuilding.name));
			selectionView.setText(getString(R.string.navi_dept_location, selectedDept.getDeptName(),
					selectedDept.getFloorName()));
			selectionView.setVisibility(View.VISIBLE);
		} else {
			graphView.setHighlight(null);
			selectionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRegionClick(PlanEntity.Region region) {
		if (selectedBuilding != null
				&& region == planEntity.findRegion(graphIndex, selectedBuilding.name)) {
			startActivity(FloorsNavigationActivity.createIntent(getActivity(), selectedBuilding,
					selectedDept.getDeptName()));
		} else {
			super.onRegionClick(region);
		}
	}
}
