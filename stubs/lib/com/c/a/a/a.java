// Stand-in for the shrunk image-processor library class com.c.a.a.a (nothing serves it): the "blend"
// processor, which draws a drawable (e.g. a frame) stretched over the picture, or beneath it when the
// flag is false.
package com.c.a.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.image.loader.DisplayCallback;

public class a extends DisplayCallback {
    private final Resources resources;
    private final int blendResId;
    private final boolean over;

    public a(Context context, int blendResId, boolean over) {
        this.resources = context.getResources();
        this.blendResId = blendResId;
        this.over = over;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Drawable drawable = resources.getDrawable(blendResId);
        drawable.setBounds(0, 0, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (over) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            drawable.draw(canvas);
        } else {
            drawable.draw(canvas);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        return out;
    }

    @Override
    public String getKey() {
        return "blend:" + blendResId + ":" + over;
    }
}
