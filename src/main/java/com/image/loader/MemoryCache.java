/*
 * An LRU bitmap cache whose budget is one eighth of the VM's maximum heap, counted in bytes
 * because sizeOf returns each bitmap's byte size.
 */
package com.image.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存中的图片缓存，按占用字节数淘汰最久未用的图片，上限为可用内存的八分之一。
 */
public class MemoryCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Example: a 100x100 ARGB_8888 bitmap has 400 row bytes, so it uses 40,000 of the
            // budget.
            return value.getRowBytes() * value.getHeight();
        }
    };

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
