package com.talvetor.palmHospital.me.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;

/**
 * Rows over the list passed in. reports must be non-null, since getCount reads its size directly.
 */
public class ReportListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyReportEntity> reports;

    public ReportListAdapter(Context context, ArrayList<MyReportEntity> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportItemHolder item;
        // New rows cache their child views in a ReportItemHolder tag. Recycled rows reuse it.
        if (convertView == null) {
            item = new ReportItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.my_report_list_item, null);
            item.titleView = (TextView) convertView.findViewById(R.id.report_name);
            item.timeView = (TextView) convertView.findViewById(R.id.report_time);
            item.hospitalView = (TextView) convertView.findViewById(R.id.report_hospital);
            item.unreadView = (ImageView) convertView.findViewById(R.id.report_unread);
            convertView.setTag(item);
        } else {
            item = (ReportItemHolder) convertView.getTag();
        }

        MyReportEntity report = reports.get(position);
        // The report name is wrapped in 【】.
        item.titleView.setText("【" + report.getReportName() + "】");
        item.timeView.setText("送检时间: " + report.getReportDate());
        item.hospitalView.setText("就诊医院:" + getHospitalName(report.getHospitalId()));
        // A nonzero markRead value hides the unread marker; a recycled row shows it again.
        if (report.getMarkRead() != 0) {
            item.unreadView.setVisibility(View.GONE);
        } else {
            item.unreadView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Maps a hospital id to a hospital name. An unknown or null id gives "", so the row shows
     * only the label.
     */
    private String getHospitalName(String hospitalId) {
        String hospital = "";
        if (TextUtils.equals("60cd2663-d69d-4f63-bc17-8618d6e5e609", hospitalId)) {
            hospital = "示例医院(主院区)";
        } else if (TextUtils.equals("8c1475a0-17ee-44a1-a3a4-cd271d110036", hospitalId)) {
            hospital = "示例医院(分院一)";
        } else if (TextUtils.equals("b9d5e113-fcc1-4cb1-ada2-dcf85e93f45b", hospitalId)) {
            hospital = "示例医院(分院二)";
        }
        return hospital;
    }
}
