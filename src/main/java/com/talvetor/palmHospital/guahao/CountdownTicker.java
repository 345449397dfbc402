/*
 * Drives the countdown: each run queues one message to the activity's handler and reposts itself a
 * second later. Because the repost is already queued when the message is handled, the handler's
 * removeCallbacks can cancel it.
 */
package com.talvetor.palmHospital.guahao;

class CountdownTicker implements Runnable
{

    final GetCheckCodeActivity activity;

    CountdownTicker(final GetCheckCodeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.countdownHandler.obtainMessage(1).sendToTarget();
        activity.countdownHandler.postDelayed(this, 1000);
    }

}
