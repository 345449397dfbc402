/*
 * Runnable that scrolls the home activity's scroll view back to its top-left origin when run.
 */
package com.talvetor.palmHospital.home;

class ScrollResetRunnable implements Runnable {

    private final HomeActivity activity;

    ScrollResetRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0,0);
    }
}
