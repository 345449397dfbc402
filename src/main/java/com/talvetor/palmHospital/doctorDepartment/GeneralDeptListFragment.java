/*
 * Lists general departments and tells an OnListItemSelectedListener which row was tapped, passing
 * the adapter's whole item list and the index. The adapter starts empty in onCreate and is
 * refilled through setDepartments. The tapped row is marked selected in the adapter.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.ArrayList;
import java.util.List;

public class GeneralDeptListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment {

	private GeneralDeptAdapter adapter;
	private OnListItemSelectedListener<GeneralDepartment> listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.doctors_general_dept_list, container, false);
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
		adapter = new GeneralDeptAdapter(getActivity(), new ArrayList<GeneralDepartment>());
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Without a listener a tap neither marks the row nor reports it.
		if (listener != null) {
			adapter.setSelectedPosition(position);
			// Passes adapter.getItems(), the list the adapter currently shows, so the index
			// matches the row that was tapped.
			listener.onItemSelected(adapter.getItems(),position);
		}
	}

	public void setDepartments(List<GeneralDepartment> departments) {
		// The list goes only to the adapter; this fragment keeps no reference of its own. The
		// adapter must already exist from onCreate.
		adapter.updateItems(departments);
	}

	public void setListener(OnListItemSelectedListener<GeneralDepartment> listener) {
		this.listener = listener;
	}

}
