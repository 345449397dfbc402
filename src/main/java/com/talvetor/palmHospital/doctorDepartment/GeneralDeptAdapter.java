/*
 * List adapter for general departments that highlights one row: the row at selectedPosition gets a
 * white background and an expand icon to the left of its name, and every other row gets a
 * transparent background and no icon.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.GeneralDepartment;

import java.util.List;

public class GeneralDeptAdapter extends BaseListAdapter<GeneralDepartment> {
	
	private Activity activity3;//用于定义一个全局的activity
	
	/**
	 * 记录上次选中的科室的position
	 */
	private int selectedPosition = 0;

	public GeneralDeptAdapter(Activity ctx, List<GeneralDepartment> items) {
		super(ctx, items);
		this.activity3 = ctx;
	}
	
	/**
	 * 通过改变改变position的值来改变背景样式，如果没有匹配的position，就所有都不变化
	 * @param i
	 */
	public void setSelectedPosition(int i) {
		// For example, -1 matches no row, so every row is drawn plain; the redraw clears the
		// earlier highlight.
		selectedPosition = i;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		GeneralDepartment item = null;
		TextView textView = null;
		item = items.get(i);
		if (view == null) {
			view = new TextView(activity3);
			view = inflater.inflate(R.layout.doctors_general_dept_item, null);
			textView = (TextView) view.findViewById(android.R.id.text1);
			view.setTag(textView);
		} else {
			textView = (TextView) view.getTag();
		}
		textView.setText(item.getName());

		// Both branches set the background and the drawables because rows are recycled; a reused
		// row would otherwise keep an earlier highlight.
		if (selectedPosition == i) {
			textView.setBackgroundResource(R.color.white);
			Drawable drawable= activity3.getResources().getDrawable(R.drawable.ic_expand);
			// setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
			// width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setCompoundDrawablePadding(10);
		} else {
			textView.setBackgroundResource(R.color.transparent);
			textView.setCompoundDrawables(null, null, null, null);
		}
		return view;
	}

}
