/*
 * Timer-thread tick of the resend countdown. Each run posts a what-1 message to the activity's
 * handler and then decrements the counter. The counter lives on the application object, so it is
 * shared by every screen that reads it.
 */
package com.talvetor.palmHospital.me.report;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ReportCheckCodeActivity activity;

    CountdownTask(ReportCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only values 1 to 59 count down directly; 0 and anything from 60 up take the reset
        // branch. Example: at 5 the message carries 5 and the field becomes 4.
        if (((PalmHospitalApplication) activity.application).defaultTimeout > 0 &&
                ((PalmHospitalApplication) activity.application).defaultTimeout < 60) {
            activity.handler.obtainMessage(1, ((PalmHospitalApplication) activity.application).defaultTimeout, 0)
                    .sendToTarget();
            ((PalmHospitalApplication) activity.application).defaultTimeout--;
        } else {
            // restart the countdown from the activity's configured length
            ((PalmHospitalApplication) activity.application).defaultTimeout = activity.countdownSeconds;
            activity.handler.obtainMessage(1, ((PalmHospitalApplication) activity.application).defaultTimeout, 0)
                    .sendToTarget();
            ((PalmHospitalApplication) activity.application).defaultTimeout--;
        }
    }
}
