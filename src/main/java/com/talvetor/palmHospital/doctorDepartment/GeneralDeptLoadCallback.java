/*
 * Callback for the fragment's general-department load: on success it drops the group named 生殖中心
 * and gives the remaining list to the fragment and its expandable adapter; on failure it shows a
 * fixed toast.
 */
package com.talvetor.palmHospital.doctorDepartment;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.ArrayList;
import java.util.List;

class GeneralDeptLoadCallback implements ResultCallback<List<GeneralDepartment>> {
	
	final DepartmentFragment owner;
	
	GeneralDeptLoadCallback(DepartmentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(List<GeneralDepartment> generales) {
		// An existing list is emptied in place; the received list then replaces it.
		if (owner.departments == null) {
			owner.departments = new ArrayList<GeneralDepartment>();
		} else {
			owner.departments.clear();
		}
		
		for(GeneralDepartment gen:generales) {
			if("生殖中心".equals(gen.getName())) {
				generales.remove(gen);//生殖中心这里不需要显示
				// Breaking right after remove ends the for-each before its iterator advances
				// again, which avoids a ConcurrentModificationException.
				break;
			}
		}
		owner.departments = generales;
		// The fragment and its adapter end up holding the same list object.
		owner.adapter.setGroups(owner.departments);
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.showToast(owner.getActivity(), "获取科室列表失败");
	}

}
