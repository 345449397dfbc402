/*
 * Inbox screen that lists stored push messages. Tapping a message opens a web page for some
 * message types, tapping marks it read, and a long press offers deletion. LoadMessagesTask fills
 * the messages list that the adapter shares, and read-state changes are written back through
 * DaoManager. Leaving by back or the home button runs MarkMessagesReadTask instead of finishing
 * directly.
 */
package com.talvetor.palmHospital.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;
import com.talvetor.palm.wuhantongji.push.DaoManager;
import com.talvetor.palm.wuhantongji.push.stub.StorageStub;
import com.talvetor.palm.wuhantongji.push.stub.notify.NotificationHelper;
import com.talvetor.palmHospital.me.setting.SettingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.inject.ContentView;

@ContentView(R.layout.fragment_list)
public class MessageListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView;
    MessageListAdapter adapter;
    /**
     * The same list object is given to the adapter, so filling it and calling notifyDataSetChanged
     * updates the rows. onItemClick indexes it by row position.
     */
    List<MessageEntity> messages;
    DaoManager pushManager;
    TextView emptyView;
    @Inject
    private StorageStub storage;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        initViews();
        // Opened from the menu or from a notification, the inbox clears the unread counts and
        // notifications.
        storage.clearMessages();
        storage.clearNotices();
        storage.clearReports();
        NotificationHelper.getInstance(this).clearNotifications();
    }

    private void setupActionBar() {
        Drawable backIcon = getResources().getDrawable(R.drawable.ic_back);
        ActionBarUtil.setupCustomBar(this, getSupportActionBar(),
                backIcon, "消息", "", null);
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        messages = new ArrayList<MessageEntity>();
        adapter = new MessageListAdapter(this, this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        pushManager = DaoManager.getInstance(this);
        new LoadMessagesTask(this, this).execute();
        listView.setOnItemLongClickListener(new MessageLongClickListener(this));
    }

    void showDeleteDialog(Context activity, final MessageEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除消息");
        builder.setMessage("确定删除本条消息");
        // The negative button has no listener, so "cancel" just dismisses the dialog and leaves
        // the message in place.
        builder.setPositiveButton("确定", new MessageDeleteListener(this, entity));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                new MarkMessagesReadTask(this, this).execute();
                break;
            case R.id.actionbar_next_step:
                startActivity(SettingActivity.createIntent(this));
                break;
        }
    }

    /**
     * Builds a relative time label. Under an hour it shows floored minutes, with 0 shown as 1: 150
     * s gives 2, and 30 s gives 1. Under a day it shows whole hours (7200 s gives 2), under seven
     * days whole days, and anything older the full yy-MM-dd HH:mm:ss date. A time in the future
     * gives negative seconds, which lands in the minutes branch and shows 1.
     */
    String formatTime(long time) {
        String retTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yy-MM-dd HH:mm:ss");
        long curTime = System.currentTimeMillis();
        // Elapsed time in whole seconds, from the millisecond difference divided by 1000.
        String diff = String.valueOf((curTime - time) / 1000);
        int seconds = Integer.parseInt(diff);
        if (seconds < 60 * 60) {
            if (seconds / 60 > 0) {
                retTime = (seconds / 60) + "分钟前";
            } else {
                retTime = 1 + "分钟前";
            }
        } else if (seconds < 60 * 60 * 24) {
            retTime = (seconds / (60 * 60)) + "小时前";
        } else if (seconds < 7 * 24 * 60 * 60) {
            retTime = seconds / (24 * 60 * 60) + "天前";
        } else {
            Date date = new Date(time);
            retTime = formatter.format(date);
        }
        return retTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The back press only starts MarkMessagesReadTask.
        new MarkMessagesReadTask(this, this).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MessageEntity entity = messages.get(i);
        // Types 4 and 5 open the message URL in WebActivity, each with its own title. Other types
        // open nothing, but the tapped message is still marked read below.
        if (entity.getType() == 4) {
            startActivity(WebActivity.createIntent(this, entity.getUrl(), "健康讲堂"));
        } else if (entity.getType() == 5) {
            startActivity(WebActivity.createIntent(this, entity.getUrl(), "热点新闻"));
        } else {
            entity.getType();
        }
        // 2: read
        entity.setReadState(2);
        adapter.notifyDataSetChanged();
        // Stores the new read state so it is kept when the list is loaded again.
        pushManager.updateMessage(entity);
    }
}
