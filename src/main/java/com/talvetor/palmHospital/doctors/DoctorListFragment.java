/*
 * Lists a department's doctors page by page, with a second tab showing the department's schedules
 * in a grid. The list comes from DoctorListLoader, which queries the server with department and
 * orderType and reports the total back through updateCount; item clicks build a DoctHomeActivity
 * intent. Tab2 hides the list, fetches schedules with GetSchedulingsTask and hands them to
 * ScheduleListCallback, which fills the grid through ScheduleAdapter. Package-private fields such
 * as schedules, the morning and afternoon maps and the count views are read and written by those
 * helper classes.
 */
package com.talvetor.palmHospital.doctors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.BasePagedListFragment;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetSchedulingsTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DepartmentScheduling;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.GeneralDepartmentSchedulings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorListFragment extends BasePagedListFragment<DoctorBriefEntity> implements View.OnClickListener{

    @Inject
    Application application;
    @Inject
    protected ServerApi mStub;
    protected Department department;
    /**
     * Listing mode read by the loader, the adapter and mapOrderType; any value other than 0 hides
     * bottomLayout in bindViews.
     */
    protected int orderType;
    protected boolean quickMode;
    TextView countText;
    LinearLayout countLayout;
    private LinearLayout bottomLayout;
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout hintLayout;
    GridView gridView;
    /**
     * Set by ScheduleListCallback; ScheduleAdapter uses its size and entries as the grid rows.
     */
    List<GeneralDepartmentSchedulings> schedules;
	/**
	 * Rebuilt by ScheduleAdapter.getView for each row it draws, so these hold only the last row
	 * drawn; taps read the per-row maps below instead.
	 */
	ArrayList<DepartmentScheduling> amSchedules;
	ArrayList<DepartmentScheduling> pmSchedules;
	/**
	 * Grid row to that row's morning or afternoon schedulings, filled in ScheduleAdapter.getView
	 * and read by AmItemClickListener and PmItemClickListener. A row has an entry only after it
	 * has been drawn, and redrawing it replaces the list.
	 */
	HashMap<Integer, ArrayList<DepartmentScheduling>> amByPosition=new HashMap<Integer,ArrayList<DepartmentScheduling>>();
	HashMap<Integer, ArrayList<DepartmentScheduling>> pmByPosition=new HashMap<Integer,ArrayList<DepartmentScheduling>>();
	private TextView tab1ColorView;
	private TextView tab2ColorView;
	
    public static Fragment newInstance(Department department, int orderType, boolean quickMode) {
        DoctorListFragment fragment = new DoctorListFragment();
        fragment.setDepartment(department);
        fragment.setOrderType(orderType);
        fragment.setQuickMode(quickMode);
        return fragment;
    }

    
     

	 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.doctors_palm_guahao_quick_result, container,false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    	// bindViews reads getView(), which returns the view only after onCreateView has returned,
    	// so it runs here.
    	bindViews();

    }
    private void bindViews() {
        countText = (TextView)getView().findViewById(R.id.textCount);
        tab1ColorView=(TextView)getView().findViewById(R.id.tab1_color);
        tab2ColorView=(TextView)getView().findViewById(R.id.tab2_color);
        countLayout = (LinearLayout)getView().findViewById(R.id.doct_count_layout);
        hintLayout = (LinearLayout)getView().findViewById(R.id.doct_hint_layout);
        gridView=(GridView)getView().findViewById(R.id.gridview);
        bottomLayout = (LinearLayout)getView().findViewById(R.id.bottom);
        tab1Layout = (LinearLayout)getView().findViewById(R.id.tab1);
        tab2Layout = (LinearLayout)getView().findViewById(R.id.tab2);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        // Only orderType 0 keeps bottomLayout visible.
        if (orderType!=0)
        	bottomLayout.setVisibility(View.GONE);
	}
    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
	protected void bindAdapter(Activity activity, ListView listView) {
        super.bindAdapter(activity, listView);
        // A cache color hint of 0 (transparent) and a transparent selector let the background show
        // through while scrolling and on press; over-scroll is turned off.
        listView.setCacheColorHint(0);
        listView.setSelector(getResources().getDrawable(
                R.drawable.common_transparent_bg_selector));
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
    }

    @Override
    public Loader<List<DoctorBriefEntity>> onCreateLoader(
			int id, Bundle args) {
        // The loader reads department, orderType, the list's current page and mStub from this
        // fragment; items goes to the base loader as it stands.
        return new DoctorListLoader(this, getActivity(), items);
    }
    @Override
    public void onLoadFinished(
            Loader<List<DoctorBriefEntity>> loader,
            List<DoctorBriefEntity> list) {
        // On a load error the count bar is hidden before the base class handles the result, so no
        // total stays shown next to the error.
        if (getLoadError(loader) != null)
            countLayout.setVisibility(View.GONE);
        super.onLoadFinished(loader, list);
    }
    protected void updateCount(final int count) {
        // Called from DoctorListLoader.loadDoctors with the server's record total.
        getActivity().runOnUiThread(new CountUpdater(this, count));
    }
    @Override
    public BaseListAdapter<DoctorBriefEntity> createAdapter(
            List<DoctorBriefEntity> items) {
        // With a department the adapter also gets it and quickMode; without one only orderType is
        // passed.
        if (department != null)
            return new DoctorListAdapter(getActivity(), items, department,
                    quickMode, orderType);
        return new DoctorListAdapter(getActivity(), items, orderType);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
            long id) {
        super.onListItemClick(listView, view, position, id);
        // Clicks at a position not below items.size() are ignored; with 10 items, position 10 does
        // nothing.
        if (items.size() > position) {
            DoctorBriefEntity doctor = items.get(position);
            Department dept = department;
            // An empty Department is used when none was set, so getDeptId can still be called on
            // it.
            if (dept == null)
                dept = new Department();
            openDoctorDetail(doctor, dept);
        }
    }

    protected void openDoctorDetail(DoctorBriefEntity doctor, Department dept) {
    	
        startActivity(DoctHomeActivity.createIntent(getActivity(),
                doctor.getDoctorId(), dept.getDeptId(), mapOrderType(orderType)));
    }

    // Maps the list's order type to the appointment type used by DoctHomeActivity
    final int mapOrderType(int orderType) {
        // Worked cases: orderType 1 gives 0, 2 gives 1, and 0 or any other value gives 3.
        int type = 3;
        switch (orderType) {
        case 1:
            type = 0;
            break;
        case 2:
            type = 1;
            break;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("department", department);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_doctors);
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setQuickMode(boolean quickMode) {
        this.quickMode = quickMode;
    }

    @Override
    public void onClick(View v) {
    	// Tab1 shows the paged list and hides the grid; tab2 hides the list and count, shows the
    	// hint and grid, and fetches schedules again on every tap.
    	switch (v.getId()){
    	case R.id.tab1:
    		tab1ColorView.setBackgroundResource(R.color.action_bar_bg);
    		tab2ColorView.setBackgroundResource(android.R.color.transparent);
    		hintLayout.setVisibility(View.GONE);
    		// The count bar comes back only when items are loaded; with zero items it stays hidden
    		// after a visit to tab2.
    		if (items.size()!=0)
    			countLayout.setVisibility(View.VISIBLE);
    		containerLayout.setVisibility(View.VISIBLE);
    		
    		gridView.setVisibility(View.GONE);
    		break;
    	case R.id.tab2:
    		containerLayout.setVisibility(View.GONE);
			tab2ColorView.setBackgroundResource(R.color.action_bar_bg);
    		tab1ColorView.setBackgroundResource(android.R.color.transparent);
    		hintLayout.setVisibility(View.VISIBLE);
    		countLayout.setVisibility(View.GONE);
    		gridView.setVisibility(View.VISIBLE);
    		// department must be set here, as its id is read directly; the grid is replaced only
    		// when the callback succeeds.
    		new GetSchedulingsTask(getActivity(),department.getDeptId(),new ScheduleListCallback(this)).execute();
    		break;
    	}
    	
    	
    }
}
