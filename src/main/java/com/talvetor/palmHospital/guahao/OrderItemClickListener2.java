package com.talvetor.palmHospital.guahao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Same as OrderItemClickListener, but the chosen string here is a visit type and goes to
 * handleVisitTypeResult.
 */
class OrderItemClickListener2 implements AdapterView.OnItemClickListener {
    final OrderForGuahaoActivity activity;
    private final List payTypes;

    OrderItemClickListener2(OrderForGuahaoActivity activity, List payTypes) {
        this.activity = activity;
        this.payTypes = payTypes;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int target,
                            long data) {
        String visitType = (String) payTypes.get(target);
        Intent intent = new Intent();
        intent.putExtra("data", visitType);
        activity.handleVisitTypeResult(intent);
        if (activity.optionDialog.getPopup() != null) {
            activity.optionDialog.getPopup().dismiss();
        }
    }
}
