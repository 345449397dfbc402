/*
 * Supplies the list rows for InternalNavigationSearchActivity, one row per department showing its
 * name and floor name. setDepts replaces the whole list, then shows or hides the activity's
 * resultList to match, and asks the list to redraw. getView reuses recycled rows through a
 * DeptViewHolder stored in each row's tag.
 */
package com.talvetor.palmHospital.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;
import java.util.List;

class DeptAdapter extends BaseAdapter {
	private List<PlanEntity.Dept> depts = new ArrayList<PlanEntity.Dept>();
	final InternalNavigationSearchActivity activity;
	
	DeptAdapter(InternalNavigationSearchActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Copies into the adapter's own list rather than keeping the caller's list, so later changes
	 * to aDepts do not reach the adapter; null is treated like an empty list.
	 */
	public void setDepts(List<PlanEntity.Dept> aDepts) {
		depts.clear();
		if (aDepts != null)
			depts.addAll(aDepts);
		if (getCount() > 0)
			activity.resultList.setVisibility(View.VISIBLE);
		else {
			// With no departments, for example after setDepts(null), result 99 is recorded on the
			// activity and the result list is hidden.
			activity.setResult(99);
			activity.resultList.setVisibility(View.INVISIBLE);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return depts.size();
	}

	@Override
	public Object getItem(int position) {
		return depts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		PlanEntity.Dept dept = (PlanEntity.Dept) getItem(position);
		DeptViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its two
		// TextViews are looked up once and cached in the holder.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
			convertView = inflater.inflate(R.layout.navigation_interal_search_item, null);
			
			holder = new DeptViewHolder(this);
			convertView.setTag(holder);
			
			holder.deptName = (TextView) convertView.findViewById(R.id.textDeptName);
			holder.floorName = (TextView) convertView.findViewById(R.id.textFloorName);
		} else {
			// Recycled rows always carry the holder set when they were first inflated, so the cast
			// holds.
			holder = (DeptViewHolder) convertView.getTag();
		}
		
		
		holder.deptName.setText(dept.getDeptName());
		holder.floorName.setText(dept.getFloorName());
		
		return convertView;
	}
}
