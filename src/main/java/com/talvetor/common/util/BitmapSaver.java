/*
 * Saves a bitmap as a JPEG in a fixed folder under external storage and registers it with the
 * system media store and scanner. getBitmapFromView extracts the bitmap from an ImageView so it
 * can be handed to the save method.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    public static Bitmap getBitmapFromView(ImageView image) {
        if (image == null) {
            return null;
        }
        // Assumes the view holds a BitmapDrawable: any other drawable type throws
        // ClassCastException, and a view with no drawable throws NullPointerException.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    public static boolean saveBitmapToGallery(Context ctx, final Bitmap bitmap) {
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String imgDirPath = sdcard + File.separator + "dearxy";
        File imgDir = new File(imgDirPath);
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }
        // Naming by current milliseconds keeps saves made at different instants from overwriting
        // each other.
        String filename = System.currentTimeMillis() + ".jpg";
        File converFile = new File(imgDir, filename);
        boolean isSuccess = false;
        try {
            FileOutputStream os = new FileOutputStream(converFile);
            boolean compressed;
            try {
                // Quality 60 out of 100; the stream is closed in finally even if compress or flush
                // throws.
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                os.flush();
            } finally {
                os.close();
            }
            MediaStore.Images.Media.insertImage(ctx.getContentResolver(),
                    converFile.getAbsolutePath(), filename, null);
            Uri uri = Uri.fromFile(converFile);
            ctx.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // The result reflects only whether compress succeeded; the media-store insert and scan
            // broadcast have already run by then, and an IOException at any step leaves the result
            // false.
            isSuccess = compressed;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

}
