/*
 * Sliding-menu transformer that shrinks the content as the menu opens, pivoting at the left edge
 * and the vertical center.
 */
package com.talvetor.palmHospital.home;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 缩放动画
 */
class ScaleDrawListener implements SlidingMenu.CanvasTransformer {

    private final HomeActivity activity;

    ScaleDrawListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformCanvas(final Canvas canvas, final float percentOpen) {
        int leftOffset = 0;
        int x = canvas.getHeight() / 2;

        // The scale falls linearly from 1 when the menu is closed to 1 - 1/12, about 0.917, when
        // fully open. At half open it is about 0.958.
        float scale = 1 - (percentOpen / 12);

        canvas.scale(scale, scale, leftOffset, x);

    }
}
