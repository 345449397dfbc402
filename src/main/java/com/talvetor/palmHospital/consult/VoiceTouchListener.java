/*
 * Drives hold-to-talk recording from touches on the voice button. Press starts a timestamped .amr
 * recording and the chronometer when messageType is 1. Moving up far enough flags cancelling.
 * Release stops the timer, deletes the file if too short or cancelled, finishes the recording
 * unless RecordTickListener already did, and resets messageType from 2 to 1. It shares isSending,
 * isCancelling, messageType and recordCountdown with RecordTickListener.
 */
package com.talvetor.palmHospital.consult;

import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.talvetor.common.util.FileUtil;
import com.talvetor.palm.wuhantongji.R;

import java.io.File;

/**
 * Describe 语音消息的触屏监听器
 * 
 */
class VoiceTouchListener implements View.OnTouchListener {

    final ConsultDetailActivity activity;

    VoiceTouchListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.isSending = false;
            // Stores the press Y so the move handler can measure how far the finger has travelled
            // up.
            activity.volumeLevel = event.getY();
            activity.pressVoiceButton.setText("松开  结束");
            int[] location = new int[2];
            activity.pressVoiceButton.getLocationOnScreen(location);
            int top = location[1];
            int left = location[0];
            // Any messageType other than 1 returns before recording, though the button text has
            // already changed.
            if (activity.messageType != 1) {
                return false;
            }

            if (Environment.getExternalStorageDirectory().exists()) {
                // Recording starts only when the touch is at or below the button's top and at or
                // right of its left edge on screen.
                if (event.getRawY() >= top && event.getRawX() >= left) {
                    activity.rcChatPopup.setVisibility(View.VISIBLE);
                    activity.recordTimer.setVisibility(View.VISIBLE);
                    activity.audioFileName = System.currentTimeMillis() + ".amr";
                    activity.startRecording(activity.audioFileName);
                    activity.setRecordTime(60);
                    activity.recordTimer.start();
                    activity.messageType = 2;
                }
            } else {
                Toast.makeText(activity, "No SDCard", Toast.LENGTH_LONG).show();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.pressVoiceButton.setText("按住  说话");
            activity.recordTimer.stop();
            activity.autoSend = true;
            // A countdown still at 59 or above counts as too short: auto-send is cleared and the
            // file is deleted.
            if (activity.recordCountdown >= 59) {
                activity.autoSend = false;
                Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                File file = new File(FileUtil.audioDir + activity.audioFileName);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (activity.isCancelling) {
                activity.autoSend = false;
                File file = new File(FileUtil.audioDir + activity.audioFileName);
                if (file.exists()) {
                    file.delete();
                }
                activity.recordTimer.setBackgroundResource(0);
                activity.voiceIcon.setImageResource(R.drawable.voice_rcd_hint);
                activity.volumeIcon.setVisibility(View.VISIBLE);
                activity.isCancelling = false;
            }
            // Skipped when RecordTickListener already finished the recording on timeout and set
            // isSending.
            if (!activity.isSending) {
                if (activity.messageType == 2) {
                    activity.rcChatPopup.setVisibility(View.GONE);
                    activity.recordTimer.setVisibility(View.GONE);
                    activity.finishRecording();
                } else {
                    activity.voiceRecordHint.setVisibility(View.GONE);
                }
            }
            if (activity.messageType == 2) {
                activity.messageType = 1;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // An upward move of 100 pixels or more from the press point flags cancelling, so the
            // release discards the file.
            if (event.getY() - activity.volumeLevel <= -100) {
                activity.recordTimer.setText("松开手指,取消发送");
                activity.recordTimer.setBackgroundColor(Color.rgb(134, 20, 20));
                activity.voiceIcon.setImageResource(R.drawable.icon_ovice_cancel);
                activity.volumeIcon.setVisibility(View.GONE);
                activity.isCancelling = true;
            }
        }
        return false;
    }
}
