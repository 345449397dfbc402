/*
 * Shows a booked appointment order before payment and passes the order on to payment type
 * selection. onCreate starts an OrderDetailTask whose result goes to orderCallback.
 * showOrderDetail and showPatientDetail fill the two lists from an AppointmentOrder, and
 * formatRemainTime renders remainSeconds as a mm:ss countdown. The handler carries messages with
 * what code 1. Going back, going to pay and onDestroy each remove them, so none is handled after
 * the screen is left.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.myorder.MyOrderActivity;
import com.talvetor.palmHospital.tasks.OrderDetailTask;
import com.talvetor.palmHospital.view.NoScrollListView;
import com.talvetor.server.entity.AppointmentOrder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_orderinfo)
public class OrderInfoForGuahaoActivity2 extends BaseActivity implements View.OnClickListener {

    @Inject
    Application application;

    /**
     * Passed by createIntent under the key orderId and handed to OrderDetailTask in onCreate.
     */
    @InjectExtra("orderId")
    protected String orderId;

    @InjectView(R.id.OrderDetail)
    NoScrollListView orderDetailList;

    @InjectView(R.id.patientDetail)
    NoScrollListView patientDetailList;

    @InjectView(R.id.remainTime)
    TextView remainTimeView;

    @InjectView(R.id.goToPay)
    Button payButton;

    @InjectView(R.id.timecount)
    View timeCountView;

    protected AppointmentOrder appointmentOrder;
    protected OrderDetailAdapter orderDetailAdapter;
    protected OrderDetailAdapter patientDetailAdapter;

    /**
     * Seconds left, rendered by formatRemainTime; zero or a negative value shows as 00:00.
     */
    int remainSeconds;
    /**
     * Bound to this activity; its messages with what code 1 are removed on each exit path so
     * nothing queued is handled for a finished screen.
     */
    Handler handler = new CountdownHandler(this);
    ResultCallback<AppointmentOrder> orderCallback = new AppointmentOrderCallback(this);

    /**
     * Builds the launch intent through IntentBuilder and adds orderId, the one extra this activity
     * requires.
     */
    public static Intent createIntent(Activity activity, String orderId) {

        Intent intent = new IntentBuilder(activity, OrderInfoForGuahaoActivity2.class).build();
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

        // The order is fetched by the task, so nothing from it is shown until orderCallback
        // receives it.
        new OrderDetailTask(this, orderId, orderCallback).execute();

    }

    protected void setupActionBar() {
        ActionBarUtil.setupBackTitle(this, getSupportActionBar(), "支付");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                // Drop queued countdown messages before finishing so none arrives after the screen
                // closes.
                handler.removeMessages(1);
                finish();
                break;
        }

    }

    /**
     * Splits remainSeconds into minutes and seconds and pads each to two digits: 125 gives 2 and
     * 5, shown as 02:05. Minutes are not capped, so 6000 seconds gives 100:00.
     */
    protected String formatRemainTime() {
        String ret = "00:00";
        if (remainSeconds > 0) {
            int min = remainSeconds / 60;
            int sec = remainSeconds % 60;
            String minStr = min < 10 ? "0" + min : min + "";
            String secStr = sec < 10 ? "0" + sec : sec + "";
            ret = minStr + ":" + secStr;
        }
        return ret;
    }

    /**
     * Sets the application's retry count to 2, opens payment type selection with the order number,
     * clinic fee and canBack false, then stops the countdown.
     */
    protected void goToPayTypeSelect(AppointmentOrder order) {
        ((PalmHospitalApplication) application).setRetryCount(2);
        Intent intent2 = new Intent(OrderInfoForGuahaoActivity2.this, PayTypeSelectForGuahaoActivity2.class);
        intent2.putExtra("orderNo", order.getOrderNo());
        intent2.putExtra("clinicFee", order.getClinicFee());
        intent2.putExtra("canBack", false);
        startActivity(intent2);
        handler.removeMessages(1);
    }

    void showOrderDetail(AppointmentOrder order) {
        // A new adapter on each call, so calling again rebuilds the list from the given order
        // instead of adding to it.
        orderDetailAdapter = new OrderDetailAdapter(this, this);
        orderDetailAdapter.bindDoctorInfo(order);
        // Cache colour hint 0 and a transparent divider of height 0 keep the list background
        // see-through with no lines between rows.
        orderDetailList.setCacheColorHint(0);
        orderDetailList.setDivider(getResources().getDrawable(R.color.transparent));
        orderDetailList.setDividerHeight(0);
        orderDetailList.setAdapter(orderDetailAdapter);
    }

    final void showPatientDetail(AppointmentOrder order) {
        // Same setup as showOrderDetail, but binds the patient fields into the second list.
        patientDetailAdapter = new OrderDetailAdapter(this, this);
        patientDetailAdapter.bindPatientInfo(order);
        patientDetailList.setCacheColorHint(0);
        patientDetailList.setDivider(getResources().getDrawable(R.color.transparent));
        patientDetailList.setDividerHeight(0);
        patientDetailList.setAdapter(patientDetailAdapter);
    }

    @Override
    protected void onDestroy() {
        // Clears the countdown messages for exits that did not go through onClick or
        // goToPayTypeSelect.
        handler.removeMessages(1);
        super.onDestroy();
        Log.i("orderinfo", "orderInfo destroy");
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing HomeActivity and drops everything above
     * it. The order list is then started on top, so going back from the orders lands on home.
     */
    protected void backToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        startActivity(MyOrderActivity.createIntent(OrderInfoForGuahaoActivity2.this));
    }

}
