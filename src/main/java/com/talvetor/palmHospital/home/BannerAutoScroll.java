/*
 * Advances the banner gallery one step and reposts itself every three seconds on the fragment's
 * handler. It keeps running until the fragment removes it from that handler.
 */
package com.talvetor.palmHospital.home;

class BannerAutoScroll implements Runnable {
    final HomeFragment homeFragment;

    BannerAutoScroll(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        int pos = homeFragment.currentPosition + 1;
        // restart from the beginning if the position overflowed
        if (pos <= 0) {
            pos = 0;
        }
        homeFragment.gallery.setSelection(pos, true);
        homeFragment.handler.postDelayed(this, 3000L);
    }
}
