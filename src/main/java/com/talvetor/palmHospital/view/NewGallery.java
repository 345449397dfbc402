/*
 * Gallery whose fling moves exactly one item, by sending a left or right D-pad key instead of a
 * momentum scroll.
 */
package com.talvetor.palmHospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Banner gallery that moves one picture per fling instead of sliding past several.
 */
@SuppressWarnings("deprecation")
public class NewGallery extends Gallery {

	public NewGallery(Context context) {
		super(context);
	}

	public NewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A rightward finger movement shows the item to the left. If either event is null, the
		// gallery moves right.
		boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
