package com.talvetor.palmHospital.healthInformation;

import android.widget.TextView;

/**
 * Views of one advice row, kept as the row's tag.
 */
class AdviceViewHolder {

    final AdviceListAdapter adapter;
    TextView titleView;
    TextView contentView;

    AdviceViewHolder(AdviceListAdapter adapter) {
        this.adapter = adapter;
    }
}
