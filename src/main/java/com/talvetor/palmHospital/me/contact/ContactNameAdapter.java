/*
 * Feeds a fixed array of strings to PopupListAdapter: the count is the array length, and each
 * row's item and its display text are the same string at that position.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;

import com.talvetor.common.util.PopupListAdapter;

class ContactNameAdapter extends PopupListAdapter {

    final PerfectContactActivity activity;
    private String[] items;

    /**
     * hasIndexBar goes straight to the base class. The array is kept by reference, so later
     * changes to its elements show in the list.
     */
    public ContactNameAdapter(PerfectContactActivity activity, Context context,
                              boolean hasIndexBar, String[] items) {
        super(context, hasIndexBar);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    protected int getDataCount() {
        return items.length;
    }

    @Override
    protected String getItemText(int position) {
        return items[position];
    }
}
