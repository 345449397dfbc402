/*
 * Passes a loaded OrderInfo to the booking form, first to onOrderInfoLoaded and then to
 * showOrderInfo. A failure goes to showError.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.OrderInfo;

class OrderInfoCallback implements ResultCallback<OrderInfo> {
    final OrderForGuahaoActivity activity;

    OrderInfoCallback(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderInfo orderInfo) {
        activity.onOrderInfoLoaded(orderInfo);
        activity.showOrderInfo(orderInfo);
    }

    @Override
    public void onError(Exception ex) {
        activity.showError(ex);
    }
}
