/*
 * Canvas transformer for the sliding menu that does nothing. The content is drawn unchanged at
 * every open percentage, so opening the menu adds no visual effect.
 */
package com.talvetor.palmHospital.home;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 *  空的画布变换，SlidingMenu打开时不做任何效果
 */
class EmptyDrawListener implements SlidingMenu.CanvasTransformer {

    private final HomeActivity activity;

    EmptyDrawListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {

    }
}
