package com.talvetor.palmHospital.guahao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Handles a time-section choice in the popup. The string is wrapped in a "data" extra, the same way
 * a result intent would carry it, and the popup is closed if it is still showing.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderForGuahaoActivity activity;
    private final List timeSections;

    OrderItemClickListener(OrderForGuahaoActivity activity, List timeSections) {
        this.activity = activity;
        this.timeSections = timeSections;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int target,
                            long data) {
        // target must be a valid index into timeSections.
        String timeSection = (String) timeSections.get(target);
        Intent intent = new Intent();
        intent.putExtra("data", timeSection);
        activity.handleTimeSectionResult(intent);
        if (activity.optionDialog.getPopup() != null) {
            activity.optionDialog.getPopup().dismiss();
        }
    }
}
