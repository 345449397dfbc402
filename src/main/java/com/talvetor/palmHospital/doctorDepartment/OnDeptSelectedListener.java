/*
 * Callback interface that reports a chosen department together with an integer type.
 */
package com.talvetor.palmHospital.doctorDepartment;

import com.talvetor.server.entity.Department;

public interface OnDeptSelectedListener {
	
	public void onDeptSelected(Department dept, int type);
	
}
