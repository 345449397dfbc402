/*
 * Binds AdviceEntity items to rows of the health advice list, showing each item's title and its
 * summary rather than its full content. Recycled row views keep their two TextViews in a holder
 * stored as the view's tag, so a row layout is inflated and searched only once.
 */
package com.talvetor.palmHospital.healthInformation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.AdviceEntity;

import java.util.List;

public class AdviceListAdapter extends BaseListAdapter<AdviceEntity>{

    public AdviceListAdapter(Activity activity, List<AdviceEntity> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviceEntity item = items.get(position);
        AdviceViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and cache its views in
        // the holder. Otherwise the holder is read back from the tag set here.
        if (convertView == null) {
            holder = new AdviceViewHolder(this);
            convertView = inflater.inflate(R.layout.health_advice_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.advice_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.advice_content);
            convertView.setTag(holder);
        } else {
            holder = (AdviceViewHolder) convertView.getTag();
        }
        holder.titleView.setText(item.title);
        holder.contentView.setText(item.summary);
        return convertView;
    }

}
