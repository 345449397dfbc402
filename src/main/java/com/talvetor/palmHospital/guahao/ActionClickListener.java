/*
 * Handles the pay button on the order page: action 2 returns home, and any other action opens
 * payment selection. The order is read when the button is clicked.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final AppointmentOrderCallback parent;

    ActionClickListener(AppointmentOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.appointmentOrder.getAction() == 2) {
            parent.activity.backToHome();
        } else {
            parent.activity.goToPayTypeSelect(parent.activity.appointmentOrder);
        }

    }
}
