package com.talvetor.palmHospital.consult.getmultipic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes one picture, scaled down, on a background thread and holds the result in bitmap; then
 * ImageCallbackTask hands it to the callback on the thread of the given handler.
 */
class BitmapHolder implements Runnable {
	private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

	Bitmap bitmap;
	private final Handler handler;
	private final ImageView imageView;
	private final String path;
	private final int size;
	private final ImageCallback callback;

	private BitmapHolder(Handler handler, ImageView imageView, String path, int size, ImageCallback callback) {
		this.handler = handler;
		this.imageView = imageView;
		this.path = path;
		this.size = size;
		this.callback = callback;
	}

	/** Loads the picture at path, at least size pixels on its shorter side, for imageView. */
	static void load(Handler handler, ImageView imageView, String path, int size, ImageCallback callback) {
		LOADER.execute(new BitmapHolder(handler, imageView, path, size, callback));
	}

	@Override
	public void run() {
		bitmap = decode(path, size, size);
		handler.post(new ImageCallbackTask(this, callback, imageView, path));
	}

	/**
	 * Decodes the file at path with the largest power-of-two reduction that keeps it at least
	 * width x height. Returns null when the file can't be decoded.
	 */
	static Bitmap decode(String path, int width, int height) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
