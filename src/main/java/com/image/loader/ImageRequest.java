/*
 * Holds one load with final fields: the loader, the URL, the target view and the decoder. LoadTask
 * reads them to load, cache and display the image.
 */
package com.image.loader;

import android.widget.ImageView;

/**
 * 一次图片加载请求：URL、目标视图和解码器。
 */
class ImageRequest {
    final ImageLoader loader;
    final String url;
    final ImageView imageView;
    final BitmapDecoder decoder;

    ImageRequest(ImageLoader loader, String url, ImageView imageView, BitmapDecoder decoder) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
        this.decoder = decoder;
    }
}
