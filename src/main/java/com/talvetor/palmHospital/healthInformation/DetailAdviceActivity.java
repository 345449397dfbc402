/*
 * Shows the full text of one health advice article. The list screen passes the article, the
 * current page number and the page count as intent extras, which are injected into fields.
 * onCreate builds the views and then starts AdviceDetailTask, which reads those fields and the
 * server API, fetches the article and fills titleView and contentView.
 */
package com.talvetor.palmHospital.healthInformation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.AdviceEntity;

import roboguice.inject.InjectExtra;

public class DetailAdviceActivity extends PushAwareActivity implements View.OnClickListener {
    /**
     * Package-visible so AdviceDetailTask can set the text. Assigned in initViews before the task
     * starts.
     */
    TextView titleView;
    TextView contentView;

    @InjectExtra("com.talvetor.palm.generalhospital.extra.ADVICE_CONTENT")
    AdviceEntity advice;

    @InjectExtra("com.talvetor.palm.generalhospital.extra.ADVICE_CURRENTPAGENUM")
    int currentPageNum;

    @InjectExtra("com.talvetor.palm.generalhospital.extra.ADVICE_PAGECOUNT")
    int pageCount;

    @Inject
    ServerApi serverApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setupActionBar();
        // Runs after initViews so both TextViews exist by the time the task writes into them.
        new AdviceDetailTask(this, this).execute();
    }

    private void initViews() {
        setContentView(R.layout.health_activity_advice_content);

        titleView = (TextView) findViewById(R.id.advice_title);
        contentView = (TextView) findViewById(R.id.advice_content);
    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.zixun);
    }

    @Override
    public void onClick(View v) {
        // Only the action bar home button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
