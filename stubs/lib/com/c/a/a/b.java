// Stand-in for the shrunk image-processor library class com.c.a.a.b (nothing serves it): the "mask"
// processor, which keeps the picture only where the mask drawable is opaque (e.g. a round head mask).
package com.c.a.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.image.loader.DisplayCallback;

public class b extends DisplayCallback {
    private final Resources resources;
    private final int maskResId;

    public b(Context context, int maskResId) {
        this.resources = context.getResources();
        this.maskResId = maskResId;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Drawable drawable = resources.getDrawable(maskResId);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(mask));

        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        mask.recycle();
        return out;
    }

    @Override
    public String getKey() {
        return "mask:" + maskResId;
    }
}
