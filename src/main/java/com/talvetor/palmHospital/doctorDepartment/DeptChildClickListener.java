/*
 * Handles a tap on a child row of the department expandable list by opening the doctor list for
 * that department.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.server.entity.Department;

class DeptChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final DepartmentFragment owner;
	
	DeptChildClickListener(DepartmentFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			final int groupPosition, final int childPosition, long id) {
		// Both positions index the fragment's departments list, so that list must be the same one
		// the adapter shows, or a different department is opened.
		final Department department = owner.departments.get(groupPosition).getDepartments().get(childPosition);
		// Order type 0 and a show flag of false are passed; returning true marks the click as
		// consumed.
		final Intent intent = DoctListActivity2.createIntent(owner.getActivity(), department, 0,false);
		owner.startActivity(intent);
		return true;
	}

}
