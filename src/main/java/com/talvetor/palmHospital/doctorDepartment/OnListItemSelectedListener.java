/*
 * Generic callback that reports a selection as the whole list plus the chosen position, leaving
 * the lookup to the receiver.
 */
package com.talvetor.palmHospital.doctorDepartment;

import java.util.List;

public interface OnListItemSelectedListener<E> {
	
	public void onItemSelected(List<E> items, int position);
	
}
