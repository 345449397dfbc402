/*
 * Click handler on the guide screen. It opens the home screen and then finishes the guide, so
 * pressing Back from home does not return to the guide.
 */
package com.talvetor.palmHospital.home;

import android.content.Intent;
import android.view.View;

class GuideEnterListener implements View.OnClickListener {
    private final GuideActivity activity;

    GuideEnterListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
