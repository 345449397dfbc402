/*
 * Downloads a bitmap on a background thread and, back on the UI thread, hands it to the chat image
 * screen's showImage.
 */
package com.talvetor.palmHospital.consult;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.image.loader.BitmapUtils;

class ImageLoadTask extends AsyncTask<String, Object, Bitmap> {

	final ShowChatImageActivity activity;
	
	ImageLoadTask(ShowChatImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	// 参数未使用,始终下载固定地址的图片
	protected Bitmap loadBitmap(String... urlString) {
		String url = "http://fs.static.hospital.example/DFP2301182?token=YOUR_TOKEN";
		// This runs inside doInBackground, so the blocking download stays off the main thread.
		Bitmap img = BitmapUtils.downloadBitmap(url);
		return img;
	}

	protected void showBitmap(Bitmap result) {
		activity.showImage(result);
	}
}
