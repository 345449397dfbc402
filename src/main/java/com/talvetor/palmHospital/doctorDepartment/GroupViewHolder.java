/*
 * Holds the name text and arrow icon of one group row, so DeptExpandableAdapter can refill a
 * recycled row without looking up its views again; both ids must exist in the group layout.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

class GroupViewHolder {
	
	final DeptExpandableAdapter adapter;
	TextView nameText;
	ImageView arrowIcon;
	
	public GroupViewHolder(DeptExpandableAdapter adapter, View groupView) {
		this.adapter = adapter;
		nameText = (TextView) groupView.findViewById(R.id.textDept);
		arrowIcon = (ImageView) groupView.findViewById(R.id.imageView1);
	}

}
