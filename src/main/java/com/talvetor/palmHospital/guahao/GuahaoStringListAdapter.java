/*
 * Feeds a plain string list to PopupListAdapter, and each entry serves as both the item and its
 * shown text. The list is held as passed, not copied.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Context;

import com.talvetor.common.util.PopupListAdapter;

import java.util.List;

public class GuahaoStringListAdapter extends PopupListAdapter {
    List<String> items;

    public GuahaoStringListAdapter(Context context, List<String> items, boolean hasArrrow) {
        super(context, hasArrrow);
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected String getItemText(int position) {
        return items.get(position);
    }
}
