package com.talvetor.palmHospital.view;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A narrow strip over the map listing the floors of the indoor map (an IndoorFloorPicker); it is
 * hidden until an indoor map is shown.
 */
public class PoiMenuView extends ListView {

	public PoiMenuView(Context context) {
		super(context);
		setBackgroundColor(0xFFFFFFFF);
		setVisibility(INVISIBLE);
	}

	public void setStripAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}
}
