/*
 * Opens the card selection screen for the order's patient. It passes the hospital id and a contact
 * built from the order's name, ID card and mobile.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;
import android.view.View;

import com.talvetor.server.entity.ContactEntity;

/**
 * 健康卡支付页
 * 点击后跳转到健康卡选择页面
 */
class SelectContactClickListener implements View.OnClickListener {
    final JkkPaymentActivity activity;

    SelectContactClickListener(JkkPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到选择健康卡页面
        Intent intent = new Intent(activity, JkkSelectActivity.class);
        intent.putExtra("hospitalId", activity.order.getHospitalId());

        // These three fields are what the selection screen matches against its fetched contact
        // list.
        ContactEntity entity = new ContactEntity();
        entity.setPatientName(activity.order.getPatientName());
        entity.setPatientId(activity.order.getIdCard());
        entity.setPhone(activity.order.getMobile());
        intent.putExtra("contact", entity);
        // Started for a result under request code 123, which comes back with the returned result.
        activity.startActivityForResult(intent, 123);
    }
}
