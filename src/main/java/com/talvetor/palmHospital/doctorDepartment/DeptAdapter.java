/*
 * List adapter that shows each Department in the inherited item list as one row holding only its
 * department name, reusing recycled rows through a TextView kept in the row's tag.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.Department;

import java.util.List;

public class DeptAdapter extends BaseListAdapter<Department> {

	private Activity activity2;
	public DeptAdapter(Activity ctx,List<Department> items) {
		super(ctx, items);
		this.activity2 = ctx;
	}
	
	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		Department item = null;
        TextView textView = null;
        // The position must lie within items; the row is filled fresh on every call, so a reused
        // row never keeps an earlier name.
        item = items.get(i);
        if(convertView == null){ 
            convertView = new TextView(activity2);
            convertView = inflater.inflate(R.layout.doctors_detail_dept_item, null);
            textView = (TextView)convertView.findViewById(android.R.id.text1);
            // Storing the text view as the tag lets later reuse skip findViewById, because getTag
            // returns it directly.
            convertView.setTag(textView);
        } else {
            textView = (TextView)convertView.getTag();
        }
        textView.setText(item.getDeptName());
        return convertView;
	}

}
