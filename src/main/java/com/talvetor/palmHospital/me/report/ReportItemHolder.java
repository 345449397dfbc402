/*
 * View holder for one report row's title, time, hospital and unread views, kept together with the
 * adapter passed at construction.
 */
package com.talvetor.palmHospital.me.report;

import android.widget.ImageView;
import android.widget.TextView;

public class ReportItemHolder {

    public TextView titleView;
    public TextView timeView;
    public TextView hospitalView;
    public ImageView unreadView;
    final ReportListAdapter adapter;

    public ReportItemHolder(ReportListAdapter adapter) {
        this.adapter = adapter;
    }
}
