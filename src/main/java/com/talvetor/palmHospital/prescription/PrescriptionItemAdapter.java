package com.talvetor.palmHospital.prescription;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;

import java.util.List;

/**
 * 单行文字列表，就诊人、处方和药品三层共用。
 */
class PrescriptionItemAdapter extends BaseListAdapter<String> {

    PrescriptionItemAdapter(Activity activity, List<String> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.screen_text_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_text)).setText(items.get(position));
        return convertView;
    }
}
