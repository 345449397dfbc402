/*
 * Adapts the per-day schedules in DoctorListFragment.schedules to the grid, one cell per day. Each
 * cell shows a weekday and date, alternates its colors and holds two nested lists for morning and
 * afternoon schedulings. getView splits the day's schedulings, records both lists in the
 * fragment's amByPosition and pmByPosition under the row position, and gives each nested list a
 * DoctorScheduleAdapter and a click listener that reads those maps back.
 */
package com.talvetor.palmHospital.doctors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.DepartmentScheduling;

import java.util.ArrayList;
import java.util.List;

class ScheduleAdapter extends BaseAdapter {
    final DoctorListFragment fragment;

    ScheduleAdapter(DoctorListFragment doctorListFragment) {
        fragment = doctorListFragment;
    }

    @Override
    public int getCount() {
        // schedules must be set before this adapter is attached; ScheduleListCallback sets it
        // first.
        return fragment.schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ScheduleViewHolder holder = null;
        // A cell is inflated once and its children kept in a ScheduleViewHolder stored as the tag;
        // recycled cells reuse it, so every field below is rewritten for each position.
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.doctors_schedule_item, null);
            holder = new ScheduleViewHolder(fragment);
            holder.layout=(LinearLayout) view.findViewById(R.id.layout);
            holder.colorView = (TextView) view.findViewById(R.id.tv_color);
            holder.weekView = (TextView) view.findViewById(R.id.tv_week);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.amList =(ListView) view.findViewById(R.id.list_am);
            holder.pmList=(ListView) view.findViewById(R.id.list_pm);
            view.setTag(holder);
        } else {
            holder = (ScheduleViewHolder) view.getTag();
        }
        // Even rows such as 0 and 2 get an action_bar_bg stripe on white; odd rows get a blue
        // stripe on gray_divider.
        if (position%2 == 0){
        	holder.colorView.setBackgroundResource(R.color.action_bar_bg);
			holder.layout.setBackgroundResource(R.color.white);
		} else {
			holder.colorView.setBackgroundResource(R.color.blue);
			holder.layout.setBackgroundResource(R.color.gray_divider);
		}
        // getWeekday is read as a weekday from 1 to 7. Other values leave the week text
        // untouched, so a recycled cell keeps the earlier row's text.
        switch (fragment.schedules.get(position).getWeekday()){
        case 1:
			holder.weekView.setText("星期一");
			break;
        case 2:
			holder.weekView.setText("星期二");
			break;
        case 3:
			holder.weekView.setText("星期三");
			break;
        case 4:
			holder.weekView.setText("星期四");
			break;
        case 5:
			holder.weekView.setText("星期五");
			break;
        case 6:
			holder.weekView.setText("星期六");
			break;
        case 7:
			holder.weekView.setText("星期天");
			break;

        }
    holder.dateView.setText(fragment.schedules.get(position).getDate());
    List<DepartmentScheduling> sch=fragment.schedules.get(position).getSchedulings();
    // Fresh lists on every call keep each row's map entry separate, even though these fields end
    // up holding only the last row's lists.
    fragment.amSchedules=new ArrayList<DepartmentScheduling>();
    fragment.pmSchedules=new ArrayList<DepartmentScheduling>();
    // Schedulings that are neither morning nor afternoon go into both lists
    for(DepartmentScheduling scheduling:sch){
    	// A time type containing both markers goes into the morning list, since that check comes
    	// first.
    	if (scheduling.getTimeType().contains("上午")){
    		fragment.amSchedules.add(scheduling);
    	}else if (scheduling.getTimeType().contains("下午")){
    		fragment.pmSchedules.add(scheduling);
    	}else{
    		fragment.amSchedules.add(scheduling);
    		fragment.pmSchedules.add(scheduling);
    	}
    }
    fragment.amByPosition.put(position, fragment.amSchedules);
    fragment.pmByPosition.put(position, fragment.pmSchedules);
        holder.amList.setAdapter(new DoctorScheduleAdapter(fragment, fragment.amSchedules));
    	
    	// The listener gets the row position, not the lists, and looks the lists up in the maps
    	// when tapped.
    	holder.amList.setOnItemClickListener(new AmItemClickListener(this,position));
        holder.pmList.setAdapter(new DoctorScheduleAdapter(fragment, fragment.pmSchedules));
    	
    	holder.pmList.setOnItemClickListener(new PmItemClickListener(this,position));

    	return view;
    }

}
