// Stand-in for the shrunk image-processor library class com.c.a.a.d (nothing serves it): the "size"
// processor, which scales a picture to a fixed width and height.
package com.c.a.a;

import android.graphics.Bitmap;

import com.image.loader.DisplayCallback;

public class d extends DisplayCallback {
    private final int width;
    private final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public String getKey() {
        return "size:" + width + "x" + height;
    }
}
