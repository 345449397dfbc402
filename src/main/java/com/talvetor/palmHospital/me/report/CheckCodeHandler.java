/*
 * Main-thread side of the resend countdown. Each message with what 1 does one of two things. While
 * the shared counter on the application object is above zero, it shows the remaining seconds on
 * the get-code text. Otherwise it cancels the timer task and calls setResendVisible(false).
 */
package com.talvetor.palmHospital.me.report;

import android.os.Handler;
import android.os.Message;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;

class CheckCodeHandler extends Handler {
    final ReportCheckCodeActivity activity;

    CheckCodeHandler(ReportCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Reads the application field when the message is handled rather than msg.arg1, so
                // the number shown can already include the timer task's next decrement.
                if (((PalmHospitalApplication) activity.application).defaultTimeout > 0) {
                    activity.getCodeText.setText(activity.getString(R.string.verify_code_resend_timer,
                            String.valueOf(((PalmHospitalApplication) activity.application).defaultTimeout)));
                } else {
                    activity.countdownTask.cancel();
                    activity.setResendVisible(false);

                }
        }
    }
}
