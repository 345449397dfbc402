/*
 * Holds the text view of one row built by StringItemListAdapter.
 */
package com.talvetor.palmHospital.guahao;

import android.widget.TextView;

class ViewHolder {
    final StringItemListAdapter owner;
    public TextView textView;

    ViewHolder(StringItemListAdapter owner) {
        this.owner = owner;
    }
}
