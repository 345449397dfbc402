// Stand-in for handmark's Android-PullToRefresh (com.handmark.pulltorefresh.library.internal.ViewCompat).
package com.handmark.pulltorefresh.library.internal;

import android.os.Build;
import android.view.View;

public class ViewCompat {

	/** Runs the runnable on the next animation frame; before API 16, after 16 ms (about one frame). */
	public static void postOnAnimation(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.postOnAnimation(runnable);
		} else {
			view.postDelayed(runnable, 16L);
		}
	}
}
