/*
 * Lists this hospital's satisfaction-survey pages and opens a tapped one in WebActivity. onCreate
 * attaches an empty adapter and then starts GetSurveyTask, whose SurveyCallback passes the loaded
 * data to showSurvey. The action bar's home button closes the screen.
 */
package com.talvetor.palmHospital.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetSurveyTask;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SurveyListEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 满意度调查：列出本院的调查页面链接，点击在内部网页中打开。
 */
@ContentView(R.layout.survey_activity)
public class SurveyActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @InjectView(R.id.survey_list)
    private ListView surveyList;
    @InjectView(R.id.survey_empty)
    private TextView emptyView;

    private SurveyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "满意度调查");
        // Starts with no items, so the list stays blank until showSurvey fills the adapter.
        adapter = new SurveyListAdapter(this, null);
        surveyList.setAdapter(adapter);
        surveyList.setOnItemClickListener(this);
        new GetSurveyTask(this, new SurveyCallback(this)).execute();
    }

    void showSurvey(SurveyEntity survey) {
        // The empty view is attached only once data has arrived, so the empty text does not appear
        // while the list is still loading.
        surveyList.setEmptyView(emptyView);
        adapter.setItems(survey.getItems());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's items directly, because no header rows are added to
        // this list.
        SurveyListEntity item = adapter.getItems().get(position);
        startActivity(WebActivity.createIntent(this, item.getUrl(), item.getTitle()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
