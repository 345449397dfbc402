/*
 * On each timer tick, advances the activity's shared pageIndex through 1, 2, 3 and back to 1. It
 * then sends handler message 1 with that index and the list position.
 */
package com.talvetor.palmHospital.consult;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * Describe 轮询任务，用来刷新播放时的语音动画
 * 
 */
class PlaybackTickTask extends TimerTask {

    final ConsultDetailActivity activity;
    private final int position;

    PlaybackTickTask(final ConsultDetailActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // Example: 1 becomes 2, 2 becomes 3, and 3 becomes 1; any other value is sent unchanged.
        switch (activity.pageIndex) {
            case 1:
                activity.pageIndex++;
                break;
            case 2:
                activity.pageIndex++;
                break;
            case 3:
                activity.pageIndex = 1;
                break;
        }
        Message msg = activity.handler.obtainMessage(1);
        Bundle bundle = new Bundle();
        bundle.putInt("startIndex", activity.pageIndex);
        bundle.putInt("position", position);
        msg.setData(bundle);
        msg.sendToTarget();
    }
}
