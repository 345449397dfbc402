/*
 * Sizes the zoomable image to the visible window once the layout is known.
 */
package com.talvetor.palmHospital.consult;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ShowChatImageActivity activity;
	
	KeyboardLayoutListener(ShowChatImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// The zero check makes this run once. A frame top of 72 with a screenHeight of 1920 gives
		// a height of 1848. A top of 0 leaves the check true, so it repeats on every layout.
		if (activity.pendingOffset == 0) {
			Rect r = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
			activity.pendingOffset = r.top;
			activity.imageView.setScreen_H(activity.screenHeight - activity.pendingOffset);
			activity.imageView.setScreen_W(activity.screenWidth);
		}

	}

}
