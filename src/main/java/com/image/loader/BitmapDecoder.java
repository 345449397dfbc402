/*
 * Decodes a cache file into a Bitmap, or gives null when it cannot; getKey returns the runtime
 * class name, so each subclass has its own key unless it overrides it.
 */
package com.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片资源解码器：把缓存文件解码为 Bitmap。getKey 区分不同的解码方式，作为缓存 key 的一部分。
 */
public class BitmapDecoder {

    /**
     * 文件不存在或无法解码时返回 null
     */
    public Bitmap decode(File file) {
        // A null or missing file returns null before decoding is tried; BitmapFactory.decodeFile
        // also returns null for data it cannot decode.
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public String getKey() {
        return getClass().getName();
    }
}
