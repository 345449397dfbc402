/*
 * Skip handler on the guide screen. It only finishes the guide activity and starts no other
 * screen.
 */
package com.talvetor.palmHospital.home;

import android.view.View;

class GuideSkipListener  implements View.OnClickListener {
    private final GuideActivity activity;

    GuideSkipListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
