/*
 * Puts a loaded bitmap into an image view, but only if the view's tag still equals the URL passed
 * as the first extra argument. Otherwise it logs under the holder's tag.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

//图片加载的回调函数，需要传递的参数包括 imageView：更新图片的空间，bmp:加载的图片数据，虚参参数
class BitmapCallback implements ImageCallback {
	final GalleryActivityHolder owner;

	BitmapCallback(GalleryActivityHolder holder)
	{
		this.owner=holder;
	}
	public void onImageLoaded(ImageView imag, Bitmap bmp, Object... obj) {
		if (imag != null && bmp != null) {
			// obj[0] must be present and be a String, or this line throws.
			String url=(String)obj[0];
			// A reused view may have been retagged for another URL, so a late bitmap is dropped
			// instead of showing in the wrong cell.
			if (url != null && url.equals((String) imag.getTag())) 
				imag.setImageBitmap(bmp);
			else {
				Log.e(owner.tag, "callback, bmp not match");
			}
			
		} else {
			Log.e(owner.tag, "callback, bmp null");
		}
	}
}
