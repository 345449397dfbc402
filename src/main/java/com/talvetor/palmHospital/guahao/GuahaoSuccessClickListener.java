/*
 * Click handler for the registration success screen that sends the user home through the
 * activity's goHome on any click.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

class GuahaoSuccessClickListener implements View.OnClickListener {
    final GuahaoSuccessActivity2 activity;

    GuahaoSuccessClickListener(GuahaoSuccessActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goHome();
    }
}
