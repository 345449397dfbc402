package com.talvetor.palmHospital.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A narrow strip over the map listing the floors of the indoor map (an IndoorFloorPicker); it is
 * hidden until an indoor map is shown.
 */
public class PoiMenuView extends ListView {

	public PoiMenuView(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) (48 * density),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins((int) (10 * density), (int) (10 * density), 0, 0);
		setLayoutParams(params);
		setBackgroundColor(0xFFFFFFFF);
		setVisibility(INVISIBLE);
	}

	public void setStripAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}
}
