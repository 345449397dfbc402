/*
 * Opens the doctor home screen when an entry in one day's morning list is tapped. The row position
 * fixed at construction picks that day's list from amByPosition, and the tapped item index picks
 * the entry inside it.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;
import android.widget.AdapterView;

class AmItemClickListener implements AdapterView.OnItemClickListener {
	final ScheduleAdapter adapter;
	/**
	 * Grid row this listener was made for; ScheduleAdapter.getView stores that row's morning list
	 * in amByPosition before attaching the listener.
	 */
	private final int position;
	
	AmItemClickListener(ScheduleAdapter scheduleAdapter, int position) {
		adapter=scheduleAdapter;
		this.position=position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
		// The entry's getExpertId value is passed in the slot where openDoctorDetail passes a
		// doctor id.
		adapter.fragment.startActivity(DoctHomeActivity.createIntent(
	            adapter.fragment.getActivity(),adapter.fragment.amByPosition.get(position).get(itemPosition).getExpertId(),
	            adapter.fragment.department.getDeptId(), adapter.fragment.mapOrderType(adapter.fragment.orderType)));
		}

}
