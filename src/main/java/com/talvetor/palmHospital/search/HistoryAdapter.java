/*
 * Shows SearchDoctorActivity's keyword history as a list with one keyword per row. Its data is the
 * activity's own historyList object, so changes the activity makes appear here after
 * notifyDataSetChanged. Each row's icon and delete button follow the activity's historyState: when
 * it is 1 the delete button shows next to the history icon, otherwise the button is hidden and a
 * different icon is used. A tap on a delete button sends the row position stored in its tag back
 * to removeHistoryAt, which edits and saves the list.
 */
package com.talvetor.palmHospital.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

import java.util.List;

class HistoryAdapter extends BaseAdapter implements View.OnClickListener {

    final SearchDoctorActivity activity;
    private Context context;
    private List<String> keywords;

    public HistoryAdapter(SearchDoctorActivity activity, Context context, List data) {
        this.activity = activity;
        this.context = context;
        keywords = data;
    }

    @Override
    public int getCount() {
        // The row count follows the shared list, so an empty history gives no keyword rows.
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        if (convertView == null) {
            holder = new HistoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, null);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.iv_delete);
            holder.keywordView = (TextView)convertView.findViewById(R.id.tv_search_history);
            convertView.setTag(holder);
        }
        else {
            holder = (HistoryViewHolder)convertView.getTag();
        }
        Drawable historyDrawable;
        if (activity.historyState == 1) {
            holder.deleteView.setVisibility(View.VISIBLE);
            historyDrawable = activity.getResources()
                    .getDrawable(R.drawable.icon_search_history);
        } else {
            historyDrawable = activity.getResources()
                    .getDrawable(R.drawable.icon_search_lianx);
            holder.deleteView.setVisibility(View.GONE);
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height.
        historyDrawable.setBounds(0, 0, historyDrawable.getMinimumWidth(),
                historyDrawable.getMinimumHeight());
        holder.keywordView.setCompoundDrawables(
                historyDrawable, null, null, null);
        holder.keywordView
                .setText(keywords.get(position));
        // The tag is rewritten on every bind because a recycled row may now hold a different
        // position, and onClick reads this tag as the index to remove.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // The Integer tag set in getView is the keyword's index in the shared list.
                int position = (Integer) v.getTag();
                activity.removeHistoryAt(position);
                break;
        }
    }

}
