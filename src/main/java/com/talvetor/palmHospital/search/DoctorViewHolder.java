/*
 * Holds the child views of one doctor search row, so SearchDoctorAdapter looks them up once per
 * inflated row and reuses them when the row is recycled.
 */
package com.talvetor.palmHospital.search;

import android.widget.ImageView;
import android.widget.TextView;

class DoctorViewHolder {

    final SearchDoctorAdapter adapter;
    TextView nameView;
    TextView titleView;
    TextView hospitalView;
    TextView expertView;
    ImageView headImage;

    DoctorViewHolder(SearchDoctorAdapter adapter) {
        this.adapter = adapter;
    }
}
