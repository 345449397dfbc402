/*
 * onCreate sets the back title, attaches an empty QueueStatusAdapter and starts WaitListTask.
 * Later the task's callback calls showQueue, which fills the list. The injected list and empty
 * view are used only after super.onCreate.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.QueueStatus;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 排号等候：列出当前用户今日挂号在候诊队列中的位置（wait list）。
 */
@ContentView(R.layout.waiting_clinic_activity)
public class WaitingClinicActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.waiting_list)
    private ListView waitingList;
    @InjectView(R.id.waiting_empty)
    private TextView emptyView;

    private QueueStatusAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, WaitingClinicActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "排号等候");
        // Starts with no items, so the list has an adapter before any data arrives.
        adapter = new QueueStatusAdapter(this, null);
        waitingList.setAdapter(adapter);
        // Runs in the background; the records reach showQueue later, through WaitListCallback.
        new WaitListTask(this, new WaitListCallback(this)).execute();
    }

    /**
     * 队列为空时显示提示文字。
     */
    void showQueue(List<QueueStatus> records) {
        // Setting the empty view only here keeps the empty text hidden while the query is still
        // running. After that, the list shows it whenever the adapter has no items.
        waitingList.setEmptyView(emptyView);
        adapter.setItems(records);
    }

    @Override
    public void onClick(View v) {
        // Only the action-bar home button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
