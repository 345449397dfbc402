/*
 * Loads the general departments for DeptListActivity. call fetches the list through the injected
 * ServerApi, and onSuccess receives that list as an Object and passes it to handleResult.
 * handleResult prunes one child department, stores the list on the activity, feeds the fragment
 * and selects the first group. The request parameters depend on the activity's isGuahaoImmediate
 * flag.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class DeptListLoadTask extends LoadingAsyncTask {

	/**
	 * Filled by injection and used by fetchDepartments, so it has to be set before call runs.
	 */
	@Inject
	private ServerApi serverApi;
	final DeptListActivity activity;
	String keyword;
	
	protected DeptListLoadTask(DeptListActivity activity, Activity context,String keyword) {
		super(context);
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
		// The object is the list that call returned, which is why it can be cast back to a list of
		// GeneralDepartment.
		handleResult((List<GeneralDepartment>) result);
	}
	
	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchDepartments();
	}
	
	public List<GeneralDepartment> fetchDepartments() throws OperationFailedException, JSONException {
		int order = 0;
		int registerType = 0;
		int deptType;
		// Immediate mode sends registerType 1, order 1 and deptType 10; otherwise the values are
		// 0, 0 and 8.
		if(activity.isGuahaoImmediate) {
			registerType =1;
			order = 1;
			deptType = 10;
		}else {
			order = 0;
			registerType = 0;
			deptType = 8;
		}
		
		return serverApi.listDepartments(keyword,registerType,order,deptType);
	}
	
	protected void handleResult(List<GeneralDepartment> result) throws PackageManager.NameNotFoundException {
		//取出不需要显示的孕产科
		for(GeneralDepartment generalDepartment : result) {
			// Only a group with this exact name is searched, and in it only the first child whose
			// id matches the fixed id is removed; break stops the index loop right after the
			// removal.
			if("妇产科".equals(generalDepartment.getName())) {
				List<Department> departs = generalDepartment.getDepartments();
				for (int i = 0; i < departs.size(); i++) {
					if("0a2ba643-f153-47b3-8188-b358dd52d8a1".equals(departs.get(i).getDeptId())) {
						departs.remove(i);
						break;
					}
				}
			}
		}
		activity.generalDepartments = result;
		// The base success handling runs before the fragment is updated and the first group is
		// selected.
		super.onSuccess(result); 
		activity.generalFragment.setDepartments(result);
		// An empty result leaves nothing selected.
		if(result.size() > 0) {
			activity.onItemSelected(result, 0);
		}
	}

}
