/*
 * Adapter that shows floor names as fixed-size, centred text rows. The row at selectedPosition is
 * white on blue; the others are dark on white. setFloors resets the selection to the first row.
 * Neither setter calls notifyDataSetChanged, so changes appear only when the rows are next
 * redrawn.
 */
package com.talvetor.palmHospital.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The floors of the indoor map shown, one row each, the selected one marked.
 */
public class IndoorFloorPicker extends BaseAdapter {
	private static final int NORMAL_BG = 0xFFFFFFFF;
	private static final int NORMAL_TEXT = 0xFF333333;
	private static final int SELECTED_BG = 0xFF1E6FB8;
	private static final int SELECTED_TEXT = Color.WHITE;

	private final Context context;
	private ArrayList<String> floors = new ArrayList<String>();
	private int selectedPosition = 0;

	public IndoorFloorPicker(Context context) {
		this.context = context;
	}

	public void setFloors(ArrayList<String> floors) {
		// Null is taken as no floors, so getCount never fails. The list passed in is kept by
		// reference, not copied.
		this.floors = floors != null ? floors : new ArrayList<String>();
		selectedPosition = 0;
	}

	public void setSelectedPosition(int position) {
		// The position is not range-checked; a value outside the list leaves no row marked.
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return floors.size();
	}

	@Override
	public String getItem(int position) {
		return floors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change meaning after setFloors.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		// Rows are 48 by 40 dp converted to pixels, for example 96 by 80 px at density 2.0.
		textView.setLayoutParams(new AbsListView.LayoutParams((int) (48 * density), (int) (40 * density)));
		textView.setGravity(Gravity.CENTER);
		textView.setText(floors.get(position));
		boolean selected = position == selectedPosition;
		textView.setBackgroundColor(selected ? SELECTED_BG : NORMAL_BG);
		textView.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
		return textView;
	}
}
