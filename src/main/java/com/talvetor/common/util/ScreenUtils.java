package com.talvetor.common.util;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {
	
	/**
	 * Get the screen size in pixels, return array: [screenWidth,
	 * screenHeight]
	 */
	public static int[] getScreenSize(Context context) {
		// Pixels of the default display in its current orientation, so width and height swap on
		// rotation.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int height = windowManager.getDefaultDisplay().getHeight();
		int width = windowManager.getDefaultDisplay().getWidth();
		return new int[] { width, height };
	}

}
