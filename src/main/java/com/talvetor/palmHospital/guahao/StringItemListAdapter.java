/*
 * Shows each string of a list in a common_list_item row, using items and inflater from
 * BaseListAdapter.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;

import java.util.List;

public class StringItemListAdapter extends BaseListAdapter<String> {
    public StringItemListAdapter(Activity activity, List<String> items) {
        super(activity, items);
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        ViewHolder holder;
        String item = items.get(pos);

        // A new row gets a ViewHolder in its tag, and a recycled row reads it back, so recycled
        // views must come from this adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.common_list_item, null);
            holder = new ViewHolder(this);
            holder.textView = (TextView) view.findViewById(R.id.list_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textView.setText(item);
        return view;
    }
}
