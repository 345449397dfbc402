/*
 * Chains two steps: decode runs the wrapped decoder, then passes any non-null bitmap through the
 * callback's process.
 */
package com.image.loader;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 先用给定的解码器解码，再交给处理器加工。
 */
public class DecodeCallbackWrapper extends BitmapDecoder {
    private final BitmapDecoder decoder;
    private final DisplayCallback callback;

    public DecodeCallbackWrapper(BitmapDecoder decoder, DisplayCallback callback) {
        this.decoder = decoder;
        this.callback = callback;
    }

    @Override
    public Bitmap decode(File file) {
        Bitmap bitmap = decoder.decode(file);
        // A failed decode or an absent callback returns the decoder's result unchanged.
        if (bitmap == null || callback == null) {
            return bitmap;
        }
        return callback.process(bitmap);
    }

    @Override
    public String getKey() {
        // The key joins both keys with "|", so a decode that is followed by processing is keyed
        // apart from a plain decode.
        return callback == null ? decoder.getKey() : decoder.getKey() + "|" + callback.getKey();
    }
}
