/*
 * Callback for a finished image load that receives the target view, the bitmap and any extra
 * arguments. BitmapCallback reads the first extra argument as the URL.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {
	public void onImageLoaded(ImageView imag, Bitmap bmp, Object... obj);
}
