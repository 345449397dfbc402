/*
 * Shows a hospital's departments in a PinnedHeaderExpListView. The constructor creates the
 * DeptHandler and loadCallback, each given this fragment, so both exist before any load starts.
 * onViewCreated starts GetDepartmentListTask for the current hospital id with loadCallback. It
 * then builds an empty department list, an adapter over that list, and the pinned header.
 * DeptHandler redraws the adapter on message 1 and shows an error toast on message 2.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetDepartmentListTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.ArrayList;
import java.util.List;

public class DepartmentFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment {

	/**
	 * Backing list for the adapter. onViewCreated replaces it with a new empty list on every view
	 * creation.
	 */
	List<GeneralDepartment> departments;
	@Inject
	Application application;
	PinnedHeaderExpListView listView;
	DeptExpandableAdapter adapter;
	
	@Inject
	private ServerApi mStub;
	
	// 科室列表的消息码
	private final int modeOne = 1;
	private final int modeTwo = 2;
	
	/**
	 * 构造器
	 */
	public DepartmentFragment() {
		// 创建处理科室列表消息的Handler
		handler = new DeptHandler(this);
		// 科室列表加载完成的回调
		loadCallback = new GeneralDeptLoadCallback(this);
	}

	Handler handler;
	ResultCallback<List<GeneralDepartment>> loadCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root element's layout parameters are not applied.
		View view = inflater.inflate(R.layout.department, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The injected Application must be a PalmHospitalApplication, or this cast throws.
		String hid = ((PalmHospitalApplication) application).getHospitalDetail().getHospitalId();
		
		// 执行获取数据源的任务，任务完成回调loadCallback
		GetDepartmentListTask listTask = new GetDepartmentListTask(getActivity(), hid,0, 0, -1, loadCallback);
		listTask.execute();
		
		departments = new ArrayList<GeneralDepartment>();
		
		listView = (PinnedHeaderExpListView) view.findViewById(R.id.list);
		// Child clicks go to DeptChildClickListener, which is given this fragment.
		listView.setOnChildClickListener(new DeptChildClickListener(this));
		
		// The group indicator, divider, cache colour and selector are all cleared or made
		// transparent, so only the adapter's own item views draw anything.
		listView.setGroupIndicator(null);
		listView.setDivider(null);
		listView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.transparent));
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setSelector(getResources().getDrawable(R.color.transparent));
		
		adapter = new DeptExpandableAdapter(getActivity(), departments);
		// setAdapter in PinnedHeaderExpListView keeps this adapter as a DeptExpandableAdapter. It
		// is set before the pinned header, which the header logic needs.
		listView.setAdapter(adapter);
		
		// 新建Header
		View pinnedHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_expand_group,
				(ViewGroup) view.findViewById(R.id.root),
				false);
		// 对PinnedHeaderExpListView注册Header
		listView.setPinnedHeaderView(pinnedHeader);
		// 对PinnedHeaderExpListView注册Header渲染回调
		listView.setOnScrollListener(adapter);
		
	}

}
