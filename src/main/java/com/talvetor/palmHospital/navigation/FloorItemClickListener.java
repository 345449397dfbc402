/*
 * Switches the indoor map to the floor tapped in MapActivity2's floor picker and marks that entry
 * as selected so the picker redraws its highlight.
 */
package com.talvetor.palmHospital.navigation;

import android.view.View;
import android.widget.AdapterView;

class FloorItemClickListener implements AdapterView.OnItemClickListener {
	final MapActivity2 activity;

	FloorItemClickListener(MapActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until IndoorMapListener has stored indoorInfo, because the floor switch
		// needs the building's ID.
		if (activity.indoorInfo != null) {
			String floor = activity.floorPicker.getItem(position);
			MapActivity2.baiduMap.switchBaseIndoorMapFloor(floor, activity.indoorInfo.getID());
			activity.floorPicker.setSelectedPosition(position);
			activity.floorPicker.notifyDataSetInvalidated();
		}
	}
	
}
