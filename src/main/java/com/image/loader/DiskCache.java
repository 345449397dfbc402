/*
 * Maps each image URL to a file in an "images" folder under the app's cache directory, named by
 * the hex MD5 of the URL. Each thread writing for a URL gets its own temp file beside the final
 * one.
 */
package com.image.loader;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用缓存目录下的图片文件缓存，文件名为 URL 的 MD5。
 */
public class DiskCache {
    private final File dir;

    public DiskCache(Context context) {
        dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
    }

    public File getFile(String url) {
        return new File(dir, fileName(url));
    }

    /**
     * 下载时先写入的临时文件，每个线程一个，写完后改名为 getFile 的文件
     */
    public File getTempFile(String url) {
        // Recreates the folder in case it has been removed since the constructor ran.
        dir.mkdirs();
        // Example: thread id 12 gets "<md5>.12.tmp", so two threads loading one URL never write
        // into the same temp file.
        return new File(dir, fileName(url) + "." + Thread.currentThread().getId() + ".tmp");
    }

    public void clear() {
        // listFiles gives null when the folder is missing or unreadable; only the files inside are
        // deleted, not the folder itself.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 with %02x gives two lowercase hex digits per byte, so the
                // 16-byte digest becomes a 32-character name.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the name falls back to the URL's hashCode in decimal, which can be
            // negative.
            return String.valueOf(url.hashCode());
        } catch (java.io.UnsupportedEncodingException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
