package com.talvetor.palmHospital.doctors;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.DepartmentScheduling;

import java.util.List;

/**
 * One row per DepartmentScheduling. The list is kept by reference and not copied, so later changes
 * to it appear after notifyDataSetChanged.
 */
class DoctorScheduleAdapter extends BaseAdapter {
	final DoctorListFragment fragment;
	private List<DepartmentScheduling> schedules;
	public DoctorScheduleAdapter(DoctorListFragment fragment, List schedules) {
		this.fragment = fragment;
		this.schedules = schedules;
	}
	@Override
	public int getCount() {
		return this.schedules.size();
	}
	@Override
	public Object getItem(int position) {
		return this.schedules.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleItemHolder holder;
		// Rows are recycled. A reused view carries its holder in the tag, so findViewById runs
		// only once for each inflated row.
		if(convertView==null){
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.doctors_schedule_list_item, null);
			holder = new ScheduleItemHolder(fragment);
			holder.timeText = (TextView)convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder = (ScheduleItemHolder)convertView.getTag();
		}
		DepartmentScheduling schedule = this.schedules.get(position);
		// A regType of 3 gives every state the blue rounded style. Any other value takes its
		// style from the state switch below.
		if(schedule.getRegType()==3){
			//背景蓝色带圆角，文字白色
			holder.timeText.setBackgroundResource(R.drawable.yuanjiao_blue_bg);
			holder.timeText.setTextColor(Color.WHITE);
			// A state other than 0, 1, 2, 3 or 20 leaves the text from the recycled row
			// unchanged.
			switch (schedule.getState()) {
				case 0://0=有号
					holder.timeText.setText(schedule.getExpertName()+"(有号)");
					break;
				case 1://1=约满
					holder.timeText.setText(schedule.getExpertName()+"(约满)");
					break;
				case 2://2=停诊
					holder.timeText.setText(schedule.getExpertName()+"(停诊)");
					break;
				case 20://20=截止
					holder.timeText.setText(schedule.getExpertName()+"(截止)");
					break;
				case 3://3=未开
					holder.timeText.setText(schedule.getExpertName()+"(未开)");
			}
		} else {
			// Each case sets colour, background and text together because a recycled row still has
			// the previous row's style. Unlisted states keep that old style and text.
			switch (schedule.getState()) {
			case 0://0=有号，白色字体
				holder.timeText.setTextColor(fragment.getResources().getColor(R.color.white));
				holder.timeText.setBackgroundResource(R.drawable.yuanjiao_action_bg);
				holder.timeText.setText(schedule.getExpertName()+"(有号)");
				break;
			case 1://1=约满，灰色字体
				holder.timeText.setTextColor(fragment.getResources().getColor(R.color.gray_1_color));
				holder.timeText.setBackgroundResource(android.R.color.transparent);
				holder.timeText.setText(schedule.getExpertName()+"(约满)");
				break;
			case 2://2=停诊，红色字体
				holder.timeText.setTextColor(Color.RED);
				holder.timeText.setBackgroundResource(android.R.color.transparent);
				holder.timeText.setText(schedule.getExpertName()+"(停诊)");
				break;
			case 3://3=未开，灰色字体
				holder.timeText.setTextColor(fragment.getResources().getColor(R.color.gray_1_color));
				holder.timeText.setBackgroundResource(android.R.color.transparent);
				holder.timeText.setText(schedule.getExpertName()+"(未开)");
				break;
			case 20://20=截止，灰色字体
				holder.timeText.setTextColor(fragment.getResources().getColor(R.color.gray_1_color));
				holder.timeText.setBackgroundResource(android.R.color.transparent);
				holder.timeText.setText(schedule.getExpertName()+"(截止)");
				break;
			}
		}
		return convertView;
	}
}
