/*
 * Runs on a worker thread. It loads the request's bitmap through the loader, stores it in the
 * memory cache under the key built from the URL and decoder, then posts the display to the main
 * thread.
 */
package com.image.loader;

import android.graphics.Bitmap;

/**
 * 在线程池中加载一张图片，放入内存缓存，再回到主线程显示。
 * 视图已改为显示别的 URL 时不再加载或显示。
 */
class LoadTask implements Runnable {
    final ImageLoader loader;
    final ImageRequest request;

    LoadTask(ImageLoader loader, ImageRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        // Checked before the load, and again on the main thread, because the view can be given to
        // another request while the load runs.
        if (loader.isViewReused(request)) {
            return;
        }
        final Bitmap bitmap = loader.loadBitmap(request.url, request.decoder);
        // When a load fails, nothing is cached and nothing is shown.
        if (bitmap == null) {
            return;
        }
        loader.memoryCache.put(ImageLoader.buildCacheKey(request.url, request.decoder), bitmap);
        loader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!loader.isViewReused(request)) {
                    request.imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
