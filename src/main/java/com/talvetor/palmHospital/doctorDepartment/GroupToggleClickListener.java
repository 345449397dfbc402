/*
 * Click handler that toggles one group of a pinned-header list: expandGroup returns false when the
 * group is already expanded, and the group is then collapsed instead.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.view.View;

class GroupToggleClickListener implements View.OnClickListener {
	
	final PinnedHeaderExpListView listView;
	private final int groupPosition;
	
	GroupToggleClickListener(PinnedHeaderExpListView listView, int groupPosition) {
		this.listView = listView;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		if(!listView.expandGroup(groupPosition)) {
			listView.collapseGroup(groupPosition);
		}
	}

}
