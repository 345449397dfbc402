/*
 * Runs one countdown tick per message for GetCheckCodeActivity. Each tick shows the current
 * seconds and decrements them; at zero it reveals the resend options and stops the ticker.
 */
package com.talvetor.palmHospital.guahao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler2 extends Handler
{

    final GetCheckCodeActivity activity;

    CountdownHandler2(final GetCheckCodeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg)
    {
        // The number is shown before it is decremented. Starting from 60, the ticks display 60
        // down to 1, and the tick that shows 1 brings the count to 0 and ends the countdown.
        activity.resendTipView.setText(activity.countdownSeconds + "");
        activity.countdownSeconds--;
        if (0 >= activity.countdownSeconds)
        {
            activity.resendLayout.setVisibility(View.VISIBLE);
            activity.resendVoiceLayout.setVisibility(View.VISIBLE);
            activity.resendTipView.setVisibility(View.GONE);
            activity.resendTip2View.setVisibility(View.GONE);
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
        }
    }

}
