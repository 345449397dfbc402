// Stand-in for the shrunk image-processor library class com.c.a.a.c (nothing serves it): the "chain"
// processor, which runs the given processors one after another.
package com.c.a.a;

import android.graphics.Bitmap;

import com.image.loader.DisplayCallback;

public class c extends DisplayCallback {
    private final DisplayCallback[] processors;

    public c(DisplayCallback... processors) {
        this.processors = processors;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        for (DisplayCallback processor : processors) {
            bitmap = processor.process(bitmap);
        }
        return bitmap;
    }

    @Override
    public String getKey() {
        StringBuilder key = new StringBuilder("chain");
        for (DisplayCallback processor : processors) {
            key.append('[').append(processor.getKey()).append(']');
        }
        return key.toString();
    }
}
