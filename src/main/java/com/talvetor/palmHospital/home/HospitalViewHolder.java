/*
 * Holds one picker row's image, name and arrow views, so the adapter looks them up only once per
 * inflated row.
 */
package com.talvetor.palmHospital.home;

import android.widget.ImageView;
import android.widget.TextView;

class HospitalViewHolder {

    ImageView imageView;
    TextView nameView;
    ImageView nextView;

    final HospitalListAdapter adapter;

    HospitalViewHolder(HospitalListAdapter adapter) {
        this.adapter = adapter;
    }
}
