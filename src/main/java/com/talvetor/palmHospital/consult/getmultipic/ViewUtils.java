package com.talvetor.palmHospital.consult.getmultipic;

import android.os.Build;
import android.view.View;

public class ViewUtils {

	/**
     * Version-safe wrapper for posting a runnable on the next animation frame.
     * @param target view to post on
     * @param runnable task to run
     */
    public static void postOnAnimation(View target, Runnable runnable) {
        // From API 16 the work goes through ViewCompat.postOnAnimation; below that, a 16 ms delay (about one frame at 60
        // Hz) stands in for the next frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            com.handmark.pulltorefresh.library.internal.ViewCompat.postOnAnimation(target, runnable);
        } else {
            target.postDelayed(runnable, 16L);
        }
    }
}
