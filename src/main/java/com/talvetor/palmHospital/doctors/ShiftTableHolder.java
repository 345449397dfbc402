/*
 * Caches a shift row's four text views, kept as the row's tag, with the adapter that created it.
 */
package com.talvetor.palmHospital.doctors;

import android.widget.TextView;

final class ShiftTableHolder {
	public TextView timeView;
	public TextView typeView;
	public TextView stateView;
	public TextView hospitalView;
	final ShiftTableAdapter adapter;

	ShiftTableHolder(ShiftTableAdapter adapter) {
		this.adapter = adapter;
	}
}
