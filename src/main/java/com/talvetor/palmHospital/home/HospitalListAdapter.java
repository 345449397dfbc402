/*
 * List adapter for the hospital picker. It reads the sub-hospital list from the application on
 * every call, so it keeps no copy of its own, and its count and rows always match the list the
 * application holds. Each row shows the hospital photo through the image loader, plus the hospital
 * name. Rows are reused through a HospitalViewHolder stored as the view's tag.
 */
package com.talvetor.palmHospital.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.SubHospitalEntity;

/**
 * 获取本地的子医院数据 设定对应的image和name
 */
class HospitalListAdapter extends BaseAdapter {

    private final ChooseHospitalActivity activity;

    HospitalListAdapter(ChooseHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ((PalmHospitalApplication)activity.application).getSubHospitals().size();
    }

    @Override
    public Object getItem(int position) {
        return ((PalmHospitalApplication)activity.application).getSubHospitals().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, because the rows have no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubHospitalEntity entity = ((PalmHospitalApplication)activity.application).getSubHospitals().get(position);
        HospitalViewHolder holder;
        // Child views are inflated and looked up only for a new row. A recycled row gets its
        // holder back from the tag instead.
        if (convertView == null) {
            holder = new HospitalViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.activity_choose_hospital_item, null);

            holder.imageView = (ImageView)convertView.findViewById(R.id.img);
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.nextView = (ImageView)convertView.findViewById(R.id.next);

            convertView.setTag(holder);
        } else {
            holder = (HospitalViewHolder)convertView.getTag();
        }
        ImageLoader.getInstance(activity).display(entity.getHospitalPhoto(), holder.imageView);

        // 类型1时，未开通的院区标注并隐藏箭头
        if (activity.selectedType == 1 && entity.getHospitalName().equals("光谷院区")) {
            holder.nameView.setText(entity.getHospitalName() + "(暂未开通)");
            holder.nextView.setVisibility(View.GONE);
        } else if (activity.selectedType == 1 && entity.getHospitalName().equals("中法新城院区")) {
            holder.nameView.setText(entity.getHospitalName() + "(暂未开通)");
            holder.nextView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(entity.getHospitalName());
            holder.nextView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
