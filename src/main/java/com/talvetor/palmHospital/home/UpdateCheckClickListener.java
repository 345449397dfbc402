/*
 * Dialog button handler that starts an UpdateCheckTask. The task reaches the home activity through
 * this listener's activity field.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

/**
 * 检测更新点击事件
 */
class UpdateCheckClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    UpdateCheckClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new UpdateCheckTask(this, activity).execute();
    }
}
