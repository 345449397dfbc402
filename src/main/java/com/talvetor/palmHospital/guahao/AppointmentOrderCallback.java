/*
 * Fills the order page once an AppointmentOrder arrives. It stores the order on the activity,
 * shows the order and patient details and wires the pay button. For orders that need payment it
 * starts the countdown by posting message 1 to the activity's handler. Errors are ignored and
 * leave the page as it was.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.AppointmentOrder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class AppointmentOrderCallback implements ResultCallback<AppointmentOrder> {
    final OrderInfoForGuahaoActivity2 activity;

    AppointmentOrderCallback(OrderInfoForGuahaoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppointmentOrder result) {
        activity.appointmentOrder = result;
        activity.showOrderDetail(activity.appointmentOrder);
        activity.showPatientDetail(activity.appointmentOrder);

        // Wired only after the order is stored, because ActionClickListener reads
        // activity.appointmentOrder at click time.
        activity.payButton.setOnClickListener(new ActionClickListener(this));

        // Action 2 needs no payment: the button reads "done" and no countdown runs.
        if (activity.appointmentOrder.getAction() == 2) {
            activity.payButton.setText("完成");
            activity.timeCountView.setVisibility(View.GONE);
        } else {
            String orderId = activity.appointmentOrder.getServerTime();
            String deptId = activity.appointmentOrder.getCreateTime();
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date orderCreateTime = new Date();
            Date currentDate = new Date();
            // Creation time is read from getCreateTime and current time from getServerTime. If
            // parsing fails, both stay "now", which gives the full window.
            try {
                orderCreateTime = simple.parse(deptId);
                currentDate = simple.parse(orderId);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The window is 15 minutes in milliseconds minus the elapsed time: a server time 5
            // minutes after creation gives 900000 - 300000 = 600000 ms, so 600 seconds.
            long remainTime = 15 * 60 * 1000 - (currentDate.getTime() - orderCreateTime.getTime());
            activity.remainSeconds = (int) remainTime / 1000;

            // Out-of-range values fall back to the full 900 seconds, so a window that has already
            // run out (20 minutes elapsed gives -300) also restarts at 900.
            if (activity.remainSeconds > 900
                    || activity.remainSeconds <= 0) {
                activity.remainSeconds = 900;
            }
            if (activity.remainSeconds > 0) {
                activity.handler.obtainMessage(1).sendToTarget();
            }
        }
    }

    @Override
    public void onError(Exception ex) {
    }
}
