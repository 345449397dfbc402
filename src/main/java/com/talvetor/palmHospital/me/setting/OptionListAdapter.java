/*
 * Adapts a list of strings for a popup list. Each row shows one string in a recycled text row,
 * with a fixed background type of 1 and text in the action bar color. Item, count and text all
 * read straight from items, so each position maps to exactly one entry.
 */
package com.talvetor.palmHospital.me.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.util.PopupListAdapter;
import com.talvetor.common.util.ViewHolder;
import com.talvetor.palm.wuhantongji.R;

import java.util.List;

public class OptionListAdapter extends PopupListAdapter {

    Context context;
    List<String> items;

    public OptionListAdapter(Context context, List<String> items, boolean hasBackBtn) {
        super(context, hasBackBtn);
        this.context = context;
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

    @Override
    protected int getItemBackgroundType(int position) {
        return 1;
    }

    @Override
    protected int getItemTextColor(int position) {
        return context.getResources().getColor(R.color.action_bar_bg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then recycled. The ViewHolder stored in the tag keeps the
        // TextView, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder(this);
            // Inflating with a null parent means the row root's layout_ attributes from the XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.popwindows_call_listitem,
                    null);

            holder.textView = (TextView) convertView.findViewById(R.id.textView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        getDataCount();
        holder.textView.setText(getItemText(position));

        return convertView;

    }
}
