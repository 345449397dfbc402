/*
 * Expandable-list adapter with general departments as groups and their departments as children,
 * which also listens for scrolls to keep a pinned header in step. Group rows show the group name
 * with an arrow icon, and child rows show the department name indented. setGroups swaps the
 * backing list and triggers a redraw. updateGroupHeader writes the name of the first visible group
 * into a header view that the list supplies.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.List;

public class DeptExpandableAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {
	
	List<GeneralDepartment> groups;
	Activity activity;
	
	public DeptExpandableAdapter(Activity ctx, List<GeneralDepartment> groups) {
		this.groups = groups;
		this.activity = ctx;
	}
	
	/**
	 * The list reference is stored as given and then every attached view is asked to refresh, so
	 * later changes to that same list are picked up on the next redraw.
	 */
	public void setGroups(List<GeneralDepartment> groups) {
		this.groups = groups;
		this.notifyDataSetChanged();
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Every child lookup reads through groups, so both positions must be valid for the current
		// list.
		return groups.get(groupPosition).getDepartments().get(childPosition);
	}

	/**
	 * Child ids are the child positions within their group, so children of different groups share
	 * the same ids.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.doctors_search_section_item,null);
			tv = (TextView)convertView.findViewById(R.id.textSection);
			// The 80-pixel left padding indents children under their group row; it is applied only
			// when a row is inflated, and reused rows already carry it.
			convertView.setPadding(80, 0, 0, 0);
			// Caching the text view in the tag saves a findViewById on every reuse.
			convertView.setTag(tv);
		} else{
			tv = (TextView)convertView.getTag();
		}
		tv.setText(groups.get(groupPosition).getDepartments().get(childPosition).getDeptName());
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getDepartments().size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// The holder keeps the name and arrow views of a group row so reused rows skip the
		// lookups.
		GroupViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_expand_group, null);
			holder = new GroupViewHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder)convertView.getTag();
		}
		holder.nameText.setText(groups.get(groupPosition).getName());
		// The flip icon is set first and replaced by the expand icon when the group is collapsed,
		// so expanded groups show the flip icon and collapsed ones the expand icon.
		holder.arrowIcon.setImageResource(R.drawable.ic_flip);
		if(!isExpanded) {
			holder.arrowIcon.setImageResource(R.drawable.ic_expand);
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderExpListView is told the first visible position; other lists are
		// ignored.
		if(view instanceof PinnedHeaderExpListView){
			((PinnedHeaderExpListView)view).configHeaderView(firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 根据外面的滑动去更新组项的值
	 * @param v
	 * @param firstvisible
	 * @param secondvisiable
	 */
	public void updateGroupHeader(View v, int firstvisible, int secondvisiable) {
		// The header view must contain textDept, the same id the group row uses, and firstvisible
		// must be a valid group position.
		TextView hea = (TextView)v.findViewById(R.id.textDept);
		ImageView img = (ImageView)v.findViewById(R.id.imageView1);
		hea.setText(((GeneralDepartment)getGroup(firstvisible)).getName());
	}

}
