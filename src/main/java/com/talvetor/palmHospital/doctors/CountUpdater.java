/*
 * Shows the loaded doctor total in DoctorListFragment's count bar; updateCount posts it through
 * runOnUiThread so the view changes run on the UI thread.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;

class CountUpdater implements Runnable {
    private final int count;

    final DoctorListFragment fragment;

    CountUpdater(DoctorListFragment doctorListFragment, int count) {
        this.fragment = doctorListFragment;
        this.count = count;
    }

    @Override
    public void run() {
        fragment.countLayout.setVisibility(View.VISIBLE);
        fragment.countText.setText("" + count);
    }
}
