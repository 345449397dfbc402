/*
 * A timer task that counts down from the given number of seconds and updates a CountdownView on
 * the UI thread. The first run shows the timer state and later runs show the seconds left. The run
 * that reaches zero shows the resend buttons and cancels the task.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;

import java.util.TimerTask;

/**
 * 验证码重发倒计时，由 Timer 每秒执行一次。第一次显示计时状态，之后显示剩余秒数，
 * 数到 0 时显示重发按钮并结束自己。界面更新都转到界面线程。
 */
class CountdownTask extends TimerTask {
    private final Activity activity;
    private final int totalSeconds;
    private int secondsLeft;
    private CountdownView countdownView;

    CountdownTask(VerifyCodeBaseActivity activity, int seconds) {
        this.activity = activity;
        this.totalSeconds = seconds;
        this.secondsLeft = seconds;
    }

    void setCountdownView(CountdownView countdownView) {
        this.countdownView = countdownView;
    }

    @Override
    public void run() {
        // Post-decrement, so left is the value before this run: with a total of 3 the runs see 3,
        // 2, 1, 0.
        final int left = secondsLeft--;
        if (left <= 0) {
            // Cancelling stops later runs; the update for this final run is still posted below.
            cancel();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A view set after the runs begin receives only the updates from then on; earlier
                // ones are dropped.
                if (countdownView == null) {
                    return;
                }
                if (left == totalSeconds) {
                    countdownView.showTimerState();
                } else if (left > 0) {
                    countdownView.showSecondsLeft(left);
                } else {
                    countdownView.showResendButtons();
                }
            }
        });
    }
}
