/*
 * Pauses banner auto-scroll while a finger is on the gallery and resumes it on release or cancel.
 * Returning false leaves the event to the gallery's own swiping and clicks.
 */
package com.talvetor.palmHospital.home;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {

    final HomeFragment homeFragment;

    GalleryTouchListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                homeFragment.stopAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                homeFragment.startAutoScroll();
                break;
            default:
                break;
        }
        return false;
    }
}
