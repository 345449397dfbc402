/*
 * Counts recordCountdown down by one per chronometer tick. Once the countdown is zero or below, it
 * stops the chronometer, finishes the recording and hides the recording popup and timer.
 */
package com.talvetor.palmHospital.consult;

import android.view.View;
import android.widget.Chronometer;
import android.widget.Toast;

/**
 * Describe 记录录音的时间，倒计时结束后自动停止录音。
 * 
 */
class RecordTickListener implements Chronometer.OnChronometerTickListener {

    final ConsultDetailActivity activity;

    RecordTickListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        if (activity.recordCountdown <= 0) {
            Toast.makeText(activity, "录音时间到", Toast.LENGTH_SHORT).show();
            activity.recordTimer.stop();
            // Set before finishing so the touch-up handler sees isSending and does not finish the
            // recording again.
            activity.isSending = true;
            activity.finishRecording();
            activity.rcChatPopup.setVisibility(View.GONE);
            activity.recordTimer.setVisibility(View.GONE);
        } else {
            activity.recordCountdown--;
            activity.updateRecordHint();
        }
    }
}
