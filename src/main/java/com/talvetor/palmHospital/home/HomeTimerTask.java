/*
 * Timer task that, when the timer fires, clears the home activity's exitPending flag and sets its
 * timerStarted flag. It runs on the timer's own thread.
 */
package com.talvetor.palmHospital.home;

import java.util.TimerTask;

class HomeTimerTask extends TimerTask {

    private final HomeActivity activity;

    HomeTimerTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
        activity.timerStarted = true;
    }
}
