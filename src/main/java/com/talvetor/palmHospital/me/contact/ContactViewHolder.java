/*
 * Holds the five TextViews of one contact row, stored as that row's tag.
 */
package com.talvetor.palmHospital.me.contact;

import android.widget.TextView;

/**
 * ContactListAdapter 的行视图缓存。
 */
class ContactViewHolder {
    TextView nameView;
    TextView relationView;
    TextView defaultView;
    TextView mobileView;
    TextView cardView;
}
