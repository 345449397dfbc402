/*
 * Renders ExpertSchedule search results as doctor rows with name, academic title, hospital,
 * feature text and a head photo. The child views of a freshly inflated row are stored in a
 * DoctorViewHolder kept as the row's tag, so recycled rows skip findViewById. Row data is read by
 * position from the inherited items, which the activity fills through setItems after each page.
 */
package com.talvetor.palmHospital.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ExpertSchedule;

import java.util.List;

public class SearchDoctorAdapter extends BaseListAdapter<ExpertSchedule> {

    protected com.image.loader.ImageLoader imageLoader;
    protected com.image.loader.DisplayCallback imageOptions;

    public SearchDoctorAdapter(Activity activity, List<ExpertSchedule> data) {
        super(activity, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorViewHolder holder = null;
        // Only a new row is inflated and searched for its child views; a recycled row brings its
        // holder in its tag.
        if (convertView == null) {
            holder = new DoctorViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_doctor_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_doctor_name);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_doctor_title);
            holder.hospitalView = (TextView)convertView.findViewById(R.id.tv_doctor_hospital);
            holder.expertView = (TextView)convertView.findViewById(R.id.tv_doctor_expert);
            holder.headImage = (ImageView)convertView.findViewById(R.id.iv_doctor_head);
            convertView.setTag(holder);
        }
        else {
            holder = (DoctorViewHolder)convertView.getTag();
        }
        // This position excludes the list's header and footers, because the HeaderViewListAdapter
        // wrapping this adapter shifts positions before calling it.
        ExpertSchedule doctor = items.get(position);
        holder.nameView.setText(doctor.getExpertName());
        holder.titleView.setText(doctor.getExpertAcademicTitle());
        holder.hospitalView.setText(doctor.getHospitalName());
        holder.expertView.setText(doctor.getFeature());
        // These three calls run on every bind, recycled rows included. The head image is loaded
        // from getExpertPhoto() into headImage.
        imageLoader = com.image.loader.ImageLoader.getInstance(activity);
        imageOptions = ImageProcessorCache.getExpertProcessor(activity);
        imageLoader.displayWithCallback(doctor.getExpertPhoto(), holder.headImage, imageOptions);
        return convertView;
    }
}
