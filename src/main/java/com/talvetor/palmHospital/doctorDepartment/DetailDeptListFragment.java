/*
 * Lists the departments under one general department and reports each tap to an
 * OnDeptSelectedListener, with the tapped Department and its index. onCreate makes the adapter
 * over an empty list. setDepartments later swaps in the caller's list and passes it on to the
 * adapter.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.Department;

import java.util.ArrayList;
import java.util.List;

public class DetailDeptListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment {

	private DeptAdapter adapter;
	private OnDeptSelectedListener listener;
	private List<Department> departments;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.doctors_detail_dept_list, container, false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// OVER_SCROLL_NEVER turns off over-scroll effects. The call needs API 9, hence the NewApi
		// suppression.
		getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		departments = new ArrayList<Department>();
		adapter = new DeptAdapter(getActivity(), departments);
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Without a listener the tap is ignored, apart from the log line.
		if (listener != null) {
			// This indexes the departments field, so the field must be the list last given to the
			// adapter. setDepartments keeps the two together.
			listener.onDeptSelected(departments.get(position),position);
		}
		Log.e(getTag(), getClass().getSimpleName().toString());
	}

	/**
	 * Uses the adapter, so it must not be called before onCreate has run.
	 */
	public void setDepartments(List<Department> departments) {
		this.departments = departments;
		adapter.updateItems(departments);
	}

	public void setListener(OnDeptSelectedListener listener) {
		this.listener = listener;
	}

}
