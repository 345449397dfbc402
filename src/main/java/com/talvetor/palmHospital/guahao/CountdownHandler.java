/*
 * Drives the payment countdown one second per message. Each message shows the remaining time,
 * counts down one and posts itself again after 1000 ms. At zero it clears pending messages, opens
 * the order detail page for activity.orderId and closes the payment page.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvetor.palmHospital.me.myorder.MyOrderInfoDetailActivity;

class CountdownHandler extends Handler {
    final OrderInfoForGuahaoActivity2 activity;

    CountdownHandler(OrderInfoForGuahaoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.remainTimeView.setText(activity.formatRemainTime());
        activity.remainSeconds--;
        if (activity.remainSeconds > 0) {
            activity.handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            activity.handler.removeMessages(msg.what);

            Intent intent = new Intent(activity, MyOrderInfoDetailActivity.class);
            intent.putExtra("orderNo", activity.orderId);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
