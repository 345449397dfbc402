/*
 * Handles a visit-type choice in the popup. The chosen string goes into a "data" extra that is
 * passed to handleVisitTypeResult, and the popup is dismissed if it is still present.
 */
package com.talvetor.palmHospital.guahao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class OrderItemClickListener2 implements AdapterView.OnItemClickListener {
    final OrderForGuahaoActivity activity;
    private final List visitTypes;

    OrderItemClickListener2(OrderForGuahaoActivity activity, List visitTypes) {
        this.activity = activity;
        this.visitTypes = visitTypes;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int target,
                            long data) {
        // target must be a valid index into visitTypes, and its entries must be Strings for this
        // cast.
        String visitType = (String) visitTypes.get(target);
        Intent intent = new Intent();
        intent.putExtra("data", visitType);
        activity.handleVisitTypeResult(intent);
        if (activity.optionDialog.getPopup() != null) {
            activity.optionDialog.getPopup().dismiss();
        }
    }
}
