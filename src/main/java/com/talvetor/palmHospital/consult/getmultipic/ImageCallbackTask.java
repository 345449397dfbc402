/*
 * A Runnable that hands the view, the holder's bitmap and the URL to an ImageCallback.
 * holder.bitmap is read when run() executes, not at construction, so the callback gets whatever
 * the holder holds at that moment.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.widget.ImageView;

class ImageCallbackTask implements Runnable{
		final BitmapHolder holder;
		private final ImageView imageView;
		private final ImageCallback callback;
		private final String url;
		
		ImageCallbackTask(BitmapHolder holder, ImageCallback callback,ImageView imageView,String url) {
			this.holder = holder;
			this.callback = callback;
			this.imageView = imageView;
			this.url =url;
		}

		public void run() {
			callback.onImageLoaded(imageView, holder.bitmap,url);
		}
	}
