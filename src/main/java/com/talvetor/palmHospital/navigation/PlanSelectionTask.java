package com.talvetor.palmHospital.navigation;

/**
 * Shows the department picked in the search on the plan.
 */
class PlanSelectionTask implements Runnable {
	final InternalNavigationActivity activity;
	final PlanEntity.Building building;
	final PlanEntity.Dept dept;

	PlanSelectionTask(InternalNavigationActivity activity, PlanEntity.Building building, PlanEntity.Dept dept) {
		this.activity = activity;
		this.building = building;
		this.dept = dept;
	}

	@Override
	public void run() {
		activity.showPlan(building, dept);
	}
}
