/*
 * Receives an appointment order for the payment screen, stores it on the activity and displays it;
 * errors are ignored and leave any earlier order in place.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.AppointmentOrder;

class AppointmentOrderCallback3 implements ResultCallback<AppointmentOrder> {
    final JkkPaymentActivity activity;

    AppointmentOrderCallback3(JkkPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppointmentOrder data) {
        // Stored before display so the click listeners that read activity.order see this same
        // order.
        activity.order = data;
        activity.showOrder(activity.order);
    }

    @Override
    public void onError(Exception e) {
    }
}
