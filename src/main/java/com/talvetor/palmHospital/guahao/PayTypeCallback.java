/*
 * Applies the payment types returned by the server to the registration order screen. It picks a
 * default channel, which is the first entry flagged default or else the first entry, and writes
 * its code into the order entity. For result code 2 it also shows the label and reveals the
 * channel picker button. A failed request only shows a toast.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.server.entity.PayTypeInfo;
import com.talvetor.server.entity.PayTypeResult;

import java.util.List;

class PayTypeCallback implements ResultCallback<PayTypeResult> {
    final OrderForGuahaoActivity activity;

    PayTypeCallback(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PayTypeResult data) {
        // The result code drives the switch below: 0 and 1 only set the code, and 2 also shows the
        // picker; any other value leaves the order unchanged.
        activity.selectedIndex = data.getResultCode();
        List<PayTypeInfo> payTypes = data.getPayTypes();
        String defaultPayChannelCode = "";
        // With an empty list nothing is picked, and the empty code is still written for cases 0 to
        // 2.
        String defaultPayChannelLabel = "";

        // 支付方式
        if (payTypes.size() > 0) {
            for (PayTypeInfo payTypeInfo : payTypes) {
                if (payTypeInfo.isDefault()) {
                    defaultPayChannelLabel = payTypeInfo.getLabel();
                    defaultPayChannelCode = String.valueOf(payTypeInfo.getCode());
                    break;
                }
            }

            // If no entry is flagged default, the first entry is used; for types [A, B] with
            // neither flagged, this gives A's label and code.
            if (defaultPayChannelCode == null || "".equals(defaultPayChannelCode)) {
                defaultPayChannelLabel = payTypes.get(0).getLabel();
                defaultPayChannelCode = String.valueOf(payTypes.get(0).getCode());
            }
        }

        switch (activity.selectedIndex) {
            case 0:
                activity.orderEntity.setPayChannelCode(defaultPayChannelCode);
                break;
            case 1:
                activity.orderEntity.setPayChannelCode(defaultPayChannelCode);
                break;
            case 2:
                // 可以选择支付方式
                activity.orderEntity.setPayChannelCode(defaultPayChannelCode);
                activity.payChannelSelectTxt.setText(activity.payTypeLabel(defaultPayChannelLabel));
                ViewUtils.setViewHidden(activity.payChannelSelectBtn, false);
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        ToastUtils.showToast(activity, "获取支付方式失败");
    }
}
