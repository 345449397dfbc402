/*
 * Two-pane department picker. GeneralDeptListFragment lists general departments and
 * DetailDeptListFragment lists the sub-departments of the one picked. Both fragments come from the
 * layout and report back to this activity. On first creation the activity starts a load task;
 * after recreation it reuses the saved list. Choosing a sub-department opens either the consult
 * home screen or the doctor list, depending on consultMode and isGuahaoImmediate.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.consult.ConsultDepartmentHomeActivity;
import com.talvetor.palmHospital.doctors.DoctListActivity2;
import com.talvetor.palmHospital.tasks.GetDepartmentsTask;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.GeneralDepartment;

import java.io.Serializable;
import java.util.List;

import roboguice.inject.InjectExtra;

public class DeptListActivity extends PushAwareActivity implements
		View.OnClickListener, OnDeptSelectedListener,OnListItemSelectedListener<GeneralDepartment>{

	@Inject
	Application application;
	
	/**
	 * An optional extra; when the intent lacks it, the field keeps false.
	 */
	@InjectExtra(value = "com.talvetor.palm.generalhospital.extra.GUHAO_IMMEDIATE", optional = true)
	boolean isGuahaoImmediate = false;
	
	
	GeneralDeptListFragment generalFragment;
	private DetailDeptListFragment detailFragment;
	
	/**
	 * Saved to and restored from the instance state under "GeneralDepartments". onItemSelected
	 * indexes into it, so it must hold the list the general pane shows.
	 */
	List<GeneralDepartment> generalDepartments;
	
	
	/**
	 * 为1时选择咨询科室
	 */
	@InjectExtra(value = "com.talvetor.palm.generalhospital.extra.DEPT_CONSULT", optional = true)
	private int consultMode = 0;
	
	
	/**
	 * Builds the launch intent through IntentBuilder, carrying the isGuahaoImmediate flag.
	 */
	public static Intent createIntent(Activity parent,boolean isGuahaoImmediate){

		return new IntentBuilder(parent, DeptListActivity.class)
				.putGuhaoImmediate(isGuahaoImmediate).build();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initTitle();
		
		// The layout must already be set, because both fragments are found by id in it. The casts
		// throw if the layout holds other fragment types.
		generalFragment = (GeneralDeptListFragment)getSupportFragmentManager().findFragmentById(R.id.dept_list_general);
		detailFragment = (DetailDeptListFragment)getSupportFragmentManager().findFragmentById(R.id.dept_list_detail);
		
		generalFragment.setListener(this);
		detailFragment.setListener(this);
		// A recreated activity whose saved list was null also reloads, because getSerializable
		// then returns null.
		if (savedInstanceState == null || savedInstanceState.getSerializable("GeneralDepartments") == null) {
			String hid = ((PalmHospitalApplication) application)
					.getHospitalDetail().getHospitalId();
			// A consultMode of 1 loads through GetDepartmentsTask with a DeptListLoadCallback. Any
			// other value uses DeptListLoadTask, with this activity passed as both of its first
			// two arguments.
			if(consultMode!=1){
				DeptListLoadTask task = new DeptListLoadTask(this,
						this, hid);
				task.execute();
			}else{
				GetDepartmentsTask task = new GetDepartmentsTask(this, 
						new DeptListLoadCallback(this));
				task.execute();
			}
		} else {
			generalDepartments = (List<GeneralDepartment>) savedInstanceState.getSerializable("GeneralDepartments");
			generalFragment.setDepartments(generalDepartments);
			// After a restore, the first general department is selected so the detail pane is
			// filled again. An empty list leaves the detail pane blank.
			if(generalDepartments.size()>0){
				onItemSelected(generalDepartments, 0);
			}
		}
		Log.e("DeptListActivity",getClass().getCanonicalName());
	}

	private void initLayout() {
		setContentView(R.layout.doctors_activity_dept_list);
	}
	
	private void initTitle() {
		// 顶部
		if(consultMode!=1){
			ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.home_choose_department_hint);
		}else{
			ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "选择咨询科室");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(List<GeneralDepartment> items,int position) {
		// The sub-departments are taken from the generalDepartments field at position. position
		// must be a valid index into that field, whatever list the caller passes.
		detailFragment.setDepartments(generalDepartments.get(position).getDepartments());
		
	}

	@Override
	public void onDeptSelected(Department dept,int position) {
		Log.e("DeptListActivity", "mForGuahao: "+isGuahaoImmediate);
		// consultMode is checked first. In consult mode isGuahaoImmediate is not looked at.
		if(consultMode == 1){
			startActivity(ConsultDepartmentHomeActivity.createIntent(this,dept,3));
		}else{
			if (!isGuahaoImmediate) {
				startActivity(DoctListActivity2.createIntent(this, dept, 1));
			} else {
				startActivity(DoctListActivity2.createIntent(this, dept, 2));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the key onCreate checks. The cast needs the list to be Serializable at
		// runtime.
		outState.putSerializable("GeneralDepartments", (Serializable) generalDepartments);
	}

}
