/*
 * Adapter for the survey links; each row shows one entry's title in a survey_item layout.
 */
package com.talvetor.palmHospital.survey;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.SurveyListEntity;

import java.util.List;

/**
 * 调查链接列表，每行显示标题。
 */
class SurveyListAdapter extends BaseListAdapter<SurveyListEntity> {

    SurveyListAdapter(Activity activity, List<SurveyListEntity> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is given. A recycled row is reused and only
        // its title text is rewritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.survey_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_survey_title)).setText(items.get(position).getTitle());
        return convertView;
    }
}
